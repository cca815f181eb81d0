package caisse.Import;

import globalaccount.Account;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class EagleAutoStartMain extends javax.swing.JFrame implements ActionListener {

    JTable jTable = new javax.swing.JTable();
    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    double rateChange = 1.0;
    private double totalprice;
    private double tvaPrice;
    private javax.swing.JButton cashButton;
    private javax.swing.JButton creditButton;
    private javax.swing.JButton cleanButton;
    private javax.swing.JButton resetpriceButton;
    private javax.swing.JButton draftButton;
    private javax.swing.JButton TARIFF1;
    private javax.swing.JButton TARIFF2;
    private javax.swing.JButton TARIFF4;
    String currentScan = "";
    String ss = "";
    public Cashier cashier;
    DbHandler database;
    LinkedList<Doc> toTrans = new LinkedList<Doc>();
    public static Account umukozimushya;
    public Taxes tax = null;
    JPanel frame = new JPanel();

    public void reload() {
        draftButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent ae) {
                if (ae.getSource() == draftButton) {
                    final String choixx = (String) JOptionPane.showInputDialog(
                            null,
                            l(lang, "V_OPTIONS"),
                            l(lang, "V_DRAFT"),
                            JOptionPane.QUESTION_MESSAGE,
                            null, new String[]{l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY"), l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_NAME"), l(lang, "V_PRINT") + " " + l(lang, "V_DRAFT"), l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_TIME")}, // Array of choices
                            l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY")); // Initial choice

                    if (choixx != null) {
                        if (choixx.equals(l(lang, "V_PRINT") + " " + l(lang, "V_DRAFT"))) {
                            Client cli = getClient3(false);
                            // Amounts passed to the printer: pre-tax total, tax, tax-inclusive
                            // total, then two zero slots.
                            double[] ibiciro = new double[]{totalprice - tvaPrice, tvaPrice, totalprice, 0, 0};
                            PrintVars convertInvoiceVars = cashier.db.convertInvoiceVarsData(
                                    Cashier.getDate(),
                                    "DRAFT",
                                    l(lang, "V_FACTURE"), " ", "RWF", "DRAFT", 1,
                                    l(lang, "V_THIS_IS_NOT_AN_INVOICE"), DbHandler.dbName, umukozimushya.NAMES_ACCOUNT);
                            LinkedList<Lot> lotList = new LinkedList<>();
                            LinkedList<Product> getProductListDB = cashier.getProductList();
                            for (int i = 0; i < getProductListDB.size(); i++) {
                                Product prod = getProductListDB.get(i);
                                // Prices are tax-inclusive, so the tax per unit is price minus
                                // price/(1+tva); for example price 118 with tva 0.18 gives 118 -
                                // 100 = 18, and the pre-tax unit price 100.
                                double tvU = prod.currentPrice - prod.currentPrice / (1 + prod.tva);
                                String puht = (prod.currentPrice - tvU) + "";
                                String tvu = tvU + "";
                                String putt = prod.currentPrice + "";
                                String ptt = (prod.currentPrice * prod.qty) + "";
                                Lot lo = new Lot(prod.code, prod.productName + "",
                                        prod.lot, prod.exp, prod.qty + "",
                                        puht, tvu, putt, ptt, "", "");
                                lotList.add(lo);
                            }
                            String print = (String) JOptionPane.showInputDialog(
                                    null,
                                    l(lang, "V_OPTIONS"),
                                    l(lang, "V_PRINT"),
                                    JOptionPane.QUESTION_MESSAGE,
                                    null, new String[]{l(lang, "V_PRINT") + " " + "A4", l(lang, "V_PRINT") + " " + "EPSON"}, // Array of choices
                                    l(lang, "V_PRINT") + " " + "A4"); // Initial choice
                            boolean epson = false;
                            // A cancelled print dialog returns null and falls back to A4 printing.
                            if (print != null && print.equals(l(lang, "V_PRINT") + " " + "EPSON")) {
                                epson = true;
                            }
                            new Print_BL_DR_RB(cashier.db,
                                    DbHandler.img, cashier.db.convertInvoiceTiers(cli, cli.TAX_NUMBER),
                                    convertInvoiceVars, lotList, ibiciro, new String[]{}, epson, cashier.getProductList(),
                                    1, 0.05, umukozimushya.NAMES_ACCOUNT, tax.MRC);
                        } else if (choixx.equals(l(lang, "V_SAVE") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_ONLY"))) {
                            Client cli = getClient3(false);
                            // Saving replaces the drafts: the employee's drafts are removed first,
                            // then this client's, so the inserted lines are the only draft left
                            // for this employee and client.
                            Draft.deleteAllDraftEmployeNA(umukozimushya.NAMES_ACCOUNT, cashier.db.statDraft);
                            Draft.deleteDraft(umukozimushya.NAMES_ACCOUNT, cli.NOM_CLIENT, cashier.db.statDraft);
                            for (int i = 0; i < cashier.getProductList().size(); i++) {
                                Product pi = cashier.getProductList().get(i);
                                Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, cli.NOM_CLIENT, pi.code, pi.lot, pi.exp, pi.liv, pi.qty, pi.currentPrice), cashier.db.connDraft);
                            }
                            // The draft is written line by line before setT is called with the
                            // client and document type.
                            setT(cli.NOM_CLIENT, IJISHO, cli.ASSURANCE, DEPOT);
                        } else if (choixx.equals(l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_NAME"))) {
                            Client cli = getClient3(false);
                            // quotes are doubled so the values cannot break out of the SQL literals
                            String sql = " where  ijisho like '%" + IJISHO + "%' and employe='" + String.valueOf(umukozimushya.NAMES_ACCOUNT).replace("'", "''") + "' and NUM_CLIENT = '" + String.valueOf(cli.NOM_CLIENT).replace("'", "''") + "' ";
                            String res = "";
                            LinkedList<Draft> listD = Draft.getDraftList(sql, cashier.db.stat);
                            LinkedList<Product> reloaded = new LinkedList<Product>();
                            for (int i = 0; i < listD.size(); i++) {
                                Draft d = listD.get(i);
                                res += "\n " + d;
                                // Each draft line is repriced from the current TARIF, so a
                                // reopened draft takes today's price, not the saved one; quantity,
                                // lot, expiry and delivery come from the draft.
                                Product pi = cashier.db.getProductCodeTarif(d.CODE, TARIF, cashier.db.stat);
                                pi.qty = d.QTE;
                                pi.exp = d.INFO2;
                                pi.lot = d.INFO1;
                                pi.liv = d.INFO3;
                                // Only the open-by-name path sets the sale depot on reloaded
                                // products; the open-by-time path leaves DEPOTVEND as loaded.
                                pi.DEPOTVEND = DEPOT;
                                reloaded.add(pi);
                            }
                            int n = JOptionPane.showConfirmDialog(frame,
                                    l(lang, "V_CONFIRM_UPDATE") + "  " + res
                                    + "",
                                    l(lang, "V_DRAFT"),
                                    JOptionPane.YES_NO_OPTION);
                            // Products are added only on Yes and only when at least one draft line
                            // was found.
                            if (n == JOptionPane.YES_OPTION && reloaded.size() > 0) {
                                cashier.addAll(reloaded);
                                setData();
                            }
                        } else if (choixx.equals(l(lang, "V_OPEN") + " " + l(lang, "V_DRAFT") + " " + l(lang, "V_TIME"))) {
                            String EMPLOYE = JOptionPane.showInputDialog(null, l(lang, "V_USER"), umukozimushya.NAMES_ACCOUNT);
                            String HEURE = JOptionPane.showInputDialog(null, l(lang, "V_START_TIME"), DbHandler.startTime());
                            // quotes are doubled so the typed values cannot break out of the SQL literals
                            String sql = " where  ijisho like '%" + IJISHO + "%' and employe='" + String.valueOf(EMPLOYE).replace("'", "''") + "' and heure > '" + String.valueOf(HEURE).replace("'", "''") + "' ";
                            String res = "";
                            LinkedList<Draft> listD = Draft.getDraftList(sql, cashier.db.stat);
                            LinkedList<Product> reloaded = new LinkedList<Product>();
                            for (int i = 0; i < listD.size(); i++) {
                                Draft d = listD.get(i);
                                res += "\n " + d;
                                Product pi = cashier.db.getProductCodeTarif(d.CODE, TARIF, cashier.db.stat);
                                pi.qty = d.QTE;
                                pi.exp = d.INFO2;
                                pi.lot = d.INFO1;
                                pi.liv = d.INFO3;
                                reloaded.add(pi);
                            }
                            int n = JOptionPane.showConfirmDialog(frame,
                                    l(lang, "V_CONFIRM_UPDATE") + "  " + res
                                    + "",
                                    l(lang, "V_DRAFT"),
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION && reloaded.size() > 0) {
                                cashier.addAll(reloaded);
                                setData();
                            }
                        }
                    }

                }
            }
        });
    }

    public void resetPrice() {
        resetpriceButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            ActionEvent ae) {
                        // Editing runs only with a selected row and not on a delivery-invoice
                        // document; the selected table row index is used directly as the index
                        // into the cashier's product list, so the two must stay in the same order.
                        if (ae.getSource() == resetpriceButton
                                && jTable.getSelectedRow() != -1
                                && !IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                            Product p = cashier.getProductList().get(jTable.getSelectedRow());
                            double qtyCode = getDoubleVal("[ " + p.productName + " ] , "
                                    + l(lang, "V_ZINGAHE") + " ?", "" + p.qty, 0);
                            // The new quantity must be positive and strictly below the stock held
                            // in DEPOT; getDoubleVal returning -1 or 0 is rejected.
                            if (qtyCode > 0 && qtyCode != -1
                                    && qtyCode < p.getQuantite(DEPOT)) {
                                // Totals are zeroed so that setData can recompute them from the
                                // edited list.
                                totalprice = 0;
                                tvaPrice = 0;
                                if (qtyCode > 0) {
                                    p.qty = qtyCode;
                                } else {
                                    JOptionPane.showConfirmDialog(frame,
                                            l(lang, "V_POSITIVE_VALUE"),
                                            l(lang, "V_ERROR"),
                                            JOptionPane.OK_OPTION);
                                }
                                // The price prompt follows the quantity change, so the user can
                                // also change the price.
                                managePV(p);
                                setData();
                            } else if (qtyCode > 0) {
                                JOptionPane.showMessageDialog(frame,
                                        p.productName + " " + l(lang, "V_HASIGAYE") + "  " + p.qtyLive,
                                        l(lang, "V_IKIBAZO"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                });
    }

    /**
     * Changes a line's price only for users with the PRICE permission; the new price must exceed
     * cost times (1 + minimum margin), else a forcing password is asked.
     */
    void managePV(Product l) {
        if (checkPermission2("PRICE")) {
            System.out.println("ndinjiye");
            System.out.println(l(lang, "V_MARGE_MINIMUM") + l(lang, "V_ATTENTION"));
            double V_MARGE_MINIMUM = 0.1;
            try {
                // The minimum margin comes from the translation table; if it is not a number, 0.1
                // (10%) is kept.
                V_MARGE_MINIMUM = Double.parseDouble(l(lang, "V_MARGE_MINIMUM"));
            } catch (NumberFormatException n) {
                System.out.println(l(lang, "V_MARGE_MINIMUM") + l(lang, "V_ATTENTION"));
            }
            double ancien = l.originalPrice;
            // Floor price: for a cost of 1000 and a margin of 0.1 the floor is 1100, and a typed
            // price of 1100 or less needs forcing.
            double previent = l.prix_revient * (1 + V_MARGE_MINIMUM);
            double ifashweprice = getDoubleVar("[ " + l.productName + " ]    , "
                    + l(lang, "V_PRICE") + " ? \n " + l(lang, "V_COST")
                    + "   "
                    + l.prix_revient,
                    "" + l.currentPrice);
            // size of the price change and the change allowed by rateChange
            int nouv = (int) Math.abs(l.currentPrice - ifashweprice);
            int accepted = (int) (l.currentPrice * rateChange);
            System.out.println(" ifashweprice " + ifashweprice + " previent " + previent + " (ifashweprice <= previent) " + (ifashweprice <= previent)
                    + "  nouv " + nouv + " accepted " + accepted + " rateChange " + rateChange
                    + " l.currentPrice " + l.currentPrice + " (accepted - nouv) " + (accepted - nouv));
            // Databases whose name contains MULT or LEMEDICALE also check the size of the change,
            // and on breach ask for confirmation before the password.
            if (DbHandler.dbName.toUpperCase().contains("MULT")
                    || DbHandler.dbName.toUpperCase().contains("LEMEDICALE")) {
                if ((ifashweprice <= previent)
                        || (accepted - nouv) < 0) {
                    int n = JOptionPane.showConfirmDialog(frame,
                            ifashweprice + " < " + previent + " + " + V_MARGE_MINIMUM + "% " + l(lang, "V_OR") + "  "
                            + l(lang, "V_LIMITE_DEPASSE")
                            + "",
                            l(lang, "V_ATTENTION"),
                            JOptionPane.YES_NO_OPTION);
                    if (n == JOptionPane.YES_OPTION) {
                        String typed = JOptionPane.showInputDialog(
                                l(lang, "V_FORCAGE"), "");
                        if (typed != null && typed.equals(l(lang, "V_PWD_FORCAGE"))) {
                            l.currentPrice = ifashweprice;
                            l.originalPrice = ifashweprice;
                            // Both currentPrice and originalPrice take the new price, and the
                            // change is logged with the old price kept in ancien.
                            database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                            setData();
                        }
                    }

                } else {
                    l.currentPrice = ifashweprice;
                    l.originalPrice = ifashweprice;
                    database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                    setData();
                }
            } else {
                if ((ifashweprice <= previent)) {
                    String typed = JOptionPane.showInputDialog(
                            l(lang, "V_FORCAGE"), "");
                    if (typed != null && typed.equals(l(lang, "V_PWD_FORCAGE"))) {
                        l.currentPrice = ifashweprice;
                        l.originalPrice = ifashweprice;
                        database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName + "FORCACE", ifashweprice, l.code, ancien);
                        setData();
                    }
                } else {
                    l.currentPrice = ifashweprice;
                    l.originalPrice = ifashweprice;
                    database.insertChangePrice2(umukozimushya.NAMES_ACCOUNT, l.productName, ifashweprice, l.code, ancien);
                    setData();
                }
            }
        }
    }

    /**
     * Parses a price leniently: the empty string and unparseable text both give 0; a null argument
     * throws.
     */
    public static double getIn(String in) {
        double productPrice;
        try {
            if (in.equals("")) {
                productPrice = 0;
            } else {
                Double in_int = new Double(in);
                productPrice = (double) in_int;
            }
        } catch (NumberFormatException e) {
            productPrice = 0;
        }
        return productPrice;
    }

    public void annule() {
        cleanButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(
                            ActionEvent ae) {
                        if (ae.getSource() == cleanButton) {
                            // Clearing empties the cart and the pending transactions and zeroes
                            // the totals before the table is redrawn.
                            cashier.cleanList("", "");
                            toTrans.clear();
                            totalprice = 0;
                            tvaPrice = 0;
                            setData();
                        }
                    }
                });
    }

    public void scancash() {
        cashButton.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Only the Enter key (code 10, the hash of a one-char string is its char value)
                // ends a scan; every other typed character is appended to the buffer ss, so a
                // barcode scanner that sends Enter after the code triggers one lookup per scan.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        // Linear search over all products by exact barcode; the first match wins,
                        // so duplicate barcodes resolve to whichever product comes first in
                        // allProduct.
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(ss)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            // The message shows currentScan, not the buffer ss, unlike the other
                            // scan listeners.
                            JOptionPane.showMessageDialog(frame, currentScan + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " " + l(lang, "V_STOCK") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        // The buffer is cleared on both found and not-found so the next scan
                        // starts empty; without this, a failed code would prefix the next barcode
                        // and it would never match.
                        ss = "";
                        break;

                    default:
                        ss = ss + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    public void scanCredit() {
        creditButton.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Same Enter-terminated scan handling as the cash button, sharing the one buffer
                // ss across all scan buttons.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(ss)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, ss + "  "
                                    + l(lang, "V_STOCKCOURRANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        ss = "";
                        break;

                    default:
                        ss = ss + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    public void scanTARIF1() {
        TARIFF1.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Same scan handling as the cash button; only the not-found message differs.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(ss)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, ss + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        ss = "";
                        break;

                    default:
                        ss = ss + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    public void scanTARIF2() {
        TARIFF2.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Same scan handling as the cash button; only the not-found message differs.
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(ss)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, ss + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO"),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        ss = "";
                        break;

                    default:
                        ss = ss + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }

    public void scanGros() {
        TARIFF4.addKeyListener(new java.awt.event.KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(java.awt.event.KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = ck + "";
                // Same scan handling as the cash button; the not-found title adds " ! ".
                switch (cc.hashCode()) {
                    case 10:
                        Product p = null;
                        for (int z = 0; z < cashier.allProduct.size(); z++) {
                            Product j = cashier.allProduct.get(z);
                            if (j.codeBar.equals(ss)) {
                                p = j;
                                break;
                            }
                        }
                        if (p != null) {
                            addProductLotScanned(p);
                        } else {
                            JOptionPane.showMessageDialog(frame, ss + "  "
                                    + l(lang, "V_NTABWO") + " "
                                    + l(lang, "V_MURI") + " "
                                    + l(lang, "V_TARIF") + " "
                                    + l(lang, "V_COURANT"),
                                    l(lang, "V_IKIBAZO") + " ! ",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        ss = "";
                        break;

                    default:
                        ss = ss + ck;
                        break;

                }

            }

            public void keyPressed(java.awt.event.KeyEvent e) {
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
    }
}
