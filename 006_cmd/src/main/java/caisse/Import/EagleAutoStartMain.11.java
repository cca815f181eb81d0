package caisse.Import;
import caisse.integration.ReadFormat;

import globalaccount.Account;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class EagleAutoStartMain extends JFrame implements ActionListener {

    String IJISHO = "FACTURE";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";

    private String nom;

    private double totalprice;
    private double tvaPrice;

    private JButton depotButton;
    private JButton TARIFF6;
    private JButton mvt2;
    private JButton item;

    String ss = "";
    private JList allProductList = new JList();
    private JList saleJList = new JList();
    public Cashier cashier;
    DbHandler database;
    String Server;
    String dataBase;
    public static Account umukozimushya;
    private JList allTiersList = new JList();
    JPanel frame = new JPanel();
    public static String versionIshyiga = "MAZIYATEKE";
    public static JProgressBar pbWorker2;

    private javax.swing.JLabel lblWorker;

    int maxNumber = 0;

    public void scanTARIFF6() {
        TARIFF6.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            public void keyTyped(KeyEvent e) {
                char ck = e.getKeyChar();
                String cc = "" + ck;
                // a line feed ends the scanned barcode collected so far
                if (cc.hashCode() == 10) {
                    Product p = null;
                    // Barcode lookup is a linear scan of the loaded products, and the first
                    // product with a matching code wins.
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
                        JOptionPane.showMessageDialog(frame, ss + "  " + (l(lang, "V_NTABWO")) + " " + (l(lang, "V_MURI")) + " " + (l(lang, "V_TARIF")) + " " + (l(lang, "V_COURANT")), (l(lang, "V_IKIBAZO")) + " ! ", JOptionPane.WARNING_MESSAGE);
                    }
                    // The buffer is cleared whether or not the product was found, so the next scan
                    // starts fresh.
                    ss = "";
                } else {
                    ss = ss + ck;
                    System.out.println(ss);
                }
            }

            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
            }
        });
    }

    public void depot() {
        depotButton.addActionListener((ActionEvent ae)
                -> {
            // The depot can only be changed while the current sale is empty. Otherwise, or without
            // DEPOT permission, the not-authorised message is shown.
            if (ae.getSource() == depotButton && cashier.getProductList().isEmpty() && checkPermission2("DEPOT")) {
                Depot iyiFata = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null, database.getDepot(umukozimushya.AUTO_DEPOT), nom);
                if (iyiFata != null) {
                    Main.currentDepot = iyiFata;
                    // The tariff is switched to the chosen depot's before stock is reloaded, so
                    // products come in at the new prices.
                    setT("", IJISHO, Main.currentDepot.TARIF, Main.currentDepot.CODE_DEPOT);
                    cashier.stock(TARIF);
                    showProduct();

                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_AUTHORISED"), (l(lang, "V_ATTENTION")), JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    public void mvt2() {
        mvt2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == mvt2 && allProductList.getSelectedValue() != null) {
                    Product p = (Product) allProductList.getSelectedValue();
                    if (p != null) {
                        JOptionPane.showConfirmDialog(null, new MvtProduct(Server, p.productCode, p.productName, p.code, dataBase));
                    }
                }
            }
        });
    }

    /**
     * The product sheet dialog needs ITEM permission. Nothing happens when no product is selected.
     */
    public void fiche() {
        item.addActionListener((ActionEvent ae)
                -> {
            if (ae.getSource() == item) {
                Product p = (Product) allProductList.getSelectedValue();
                if (p != null) {
                    int n = 0;
                    ShowProductV7 sp = new ShowProductV7(p, cashier.db, umukozimushya);
                    if (checkPermission2("ITEM")) {
                        n = JOptionPane.showConfirmDialog(null, sp, p.productCode + " | " + p.code + " | " + p.productName, JOptionPane.OK_CANCEL_OPTION);
                    } else {
                        JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_AUTHORISED"), (l(lang, "V_ATTENTION")), JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        });
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_EXITISHYIGA")) + " ?", (l(lang, "V_CHECKFINISH")) + "?", JOptionPane.YES_NO_OPTION);
            // 0 is the YES answer. Logout is recorded and the connection closed before exiting,
            // and the program exits even if that fails.
            if (n == 0) {
                saleJList.setListData(new String[0]);
                try {
                    database.insertLogin2(nom, "OUT", Cashier.yose2, "IMPORTNEW" + versionIshyiga);
                    database.closeConnection();
                } catch (Throwable e) {
                    database.insertError("" + e, "processWindowEvent");
                }
                System.exit(0);
            }
        }
    }

    /**
     * Asks for a whole number, and i is the count of attempts already used out of 3. It returns -1
     * on cancel, on a negative entry, or when attempts run out. For example, starting at i = 0,
     * three empty or bad entries reach i == 3 and show the stop message.
     */
    public static int getIntValD(String s, String s1, int i) {
        int entier = -1;
        int j = 3;
        String in = "";
        in = JOptionPane.showInputDialog(null, s + s1);
        boolean done = true;
        do {
            // A null input means the dialog was cancelled, which leaves the loop with entier still
            // at -1.
            if (in != null && i < j && done) {
                try {
                    if (in.equals("")) {
                        i = i + 1;
                        in = JOptionPane.showInputDialog(null, s + "NUMBER ", ": 1");
                    } else {
                        Integer in_int = new Integer(in);
                        entier = in_int.intValue();
                        done = false;
                        // Negative numbers are folded into the same -1 that means no answer, so
                        // callers cannot tell them apart.
                        if (entier < 0) {
                            entier = -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    i = i + 1;
                    in = JOptionPane.showInputDialog(null, s + " = " + in + " NUMBER !");
                    done = true;
                }
            } else {
                break;
            }

        } while (done);

        if (i == j) {
            JOptionPane.showMessageDialog(null, "STOP ", " EXIT ", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Decimal version of getIntValD with the same 3-attempt limit and the same -1 result for
     * cancel, negative input or exhaustion.
     */
    public static double getDoubleVal(String s, String s1, int i) {
        double entier = -1;
        int j = 3;
        String in = "";
        in = JOptionPane.showInputDialog(null, s + s1);
        boolean done = true;
        do {
            if (in != null && i < j && done) {
                try {
                    if (in.equals("")) {
                        i = i + 1;
                        in = JOptionPane.showInputDialog(null, s + "NUMBER", "");
                    } else {
                        Double in_int = new Double(in);
                        entier = in_int.doubleValue();
                        done = false;
                        if (entier < 0) {
                            entier = -1;
                        }
                    }
                } catch (NumberFormatException e) {
                    i = i + 1;
                    in = JOptionPane.showInputDialog(null, s + " = " + in + "NUMBER");
                    done = true;

                }
            } else {
                break;
            }

        } while (done);

        if (i == j) {
            JOptionPane.showMessageDialog(null, "MAX", "EXIT", JOptionPane.PLAIN_MESSAGE);
        }
        return entier;
    }

    /**
     * Uses the selected client, or else asks for a name and offers the matches. When the client's
     * group differs from the current tariff the user must confirm with OK. A confirmed client is
     * returned only when umukiliyaSawa is false.
     */
    Client getClient3(boolean umukiliyaSawa) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }
        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(frame, l(lang, "V_INTITUTILE") + " " + l(lang, "V_NAMECLIENT"));
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"),
                        JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
            }
        }

        if (cliente != null) {
            int n = 0;
            if (n == 0) {
                if (!cliente.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_GROUPE")) + "  VS  " + cliente.ASSURANCE + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " " + TARIF, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.OK_CANCEL_OPTION);
                }

                if (n == 0) {
                    System.out.println("umukiliyaSawa   " + umukiliyaSawa);
                    if (!umukiliyaSawa) {
                        return cliente;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } else {
            // When no client is chosen the user may open the client form, but the call still
            // returns null.
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_URASHAKA")) + "  " + l(lang, "V_KUMUSHYIRAMO"), "  " + (l(lang, "V_NTAWE")) + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                ClientInterface ci = new ClientInterface(umukozimushya, database, "", TARIF);
            }
            return null;

        }

    }

    /**
     * Like getClient3 but first shows the client's details for a yes/no check, and live pre-fills
     * the name prompt.
     */
    Client getClientCLoud(String live) {
        Client cliente = null;
        if (allTiersList.getSelectedIndex() != -1) {
            cliente = (Client) allTiersList.getSelectedValue();
        }
        if (cliente == null) {
            String nAff = JOptionPane.showInputDialog(l(lang, "V_INTITUTILE") + " " + l(lang, "V_NAMECLIENT"), live);
            if (nAff != null) {
                cliente = (Client) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_CLIENT"), JOptionPane.QUESTION_MESSAGE, null, database.getClientB(nAff.toUpperCase()), nom);
            }
        }

        if (cliente != null) {
            int n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_INTITUTILE")) + "  =" + cliente.NOM_CLIENT + (l(lang, "V_ADRESSE"))
                    + "\n    =" + cliente.PRENOM_CLIENT + (l(lang, "V_COMPTE"))
                    + "\n  " + cliente.NUM_AFFILIATION + (l(lang, "V_REDUCTION")) + "\n       =" + cliente.REDUCTION + (l(lang, "V_GROUPE"))
                    + "\n  " + cliente.ASSURANCE + "  " + (l(lang, "V_TARIF_ACTUELLE")) + "  " + TARIF
                    + "\n " + l(lang, "V_DPT") + "        =" + cliente.EMPLOYEUR, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                if (!cliente.ASSURANCE.equals(TARIF)) {
                    n = JOptionPane.showConfirmDialog(frame, (l(lang, "V_GROUPE")) + cliente.ASSURANCE + "  " + l(lang, "V_DIFFERE_TARIF_ACTUELLE") + " " + TARIF, " " + (l(lang, "V_FICHE")) + " " + cliente.NOM_CLIENT, JOptionPane.YES_NO_OPTION);
                }

                if (n == 0) {
                    return cliente;
                } else {
                    return null;

                }
            } else {
                return null;
            }

        } else {
            int n = JOptionPane.showConfirmDialog(frame, " " + (l(lang, "V_URASHAKA")) + "  " + l(lang, "V_KUMUSHYIRAMO"), "  " + (l(lang, "V_NTAWE")) + " ! ", JOptionPane.YES_NO_OPTION);
            if (n == 0) {
                ClientInterface p1 = new ClientInterface(umukozimushya, database, "", TARIF);
            }
            return null;
        }

    }

    /**
     * Forces fixed lot, expiry, delivery and depot values on every imported line and sets its
     * price and qty from the read record. If anything throws, lines and totals already added stay
     * in place and the list is returned as it is.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, ReadFormat rf) {
        try {
            prod.currentPrice = rf.saleprice;
            prod.originalPrice = rf.original;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = rf.qty;

            // Totals build up across calls and are never reset here, so each line adds to the
            // running invoice amounts.
            totalprice = totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !" + rf.date + "!");
            // The price is tax-inclusive and tva is a fraction, so this takes the net share and
            // the next line adds only the tax part. For example, price 118, qty 1 and tva 0.18
            // give h = 100 and add 18 to tvaPrice.
            double h = (prod.currentPrice * prod.qty) / (1 + (prod.tva));
            tvaPrice = tvaPrice + (h * (prod.tva));

            productList2.add(prod);
            // Carton codes bring a packaging line (looked up under "EMBAL" at rf.priceEmb) with
            // the same quantity, but not for USD records.
            if (prod.code.contains("CAR") && !rf.isUsd) {
                System.out.println(prod.code + " ; 708 ; INNNN " + rf.qty);
                Product p = cashier.db.getProductCodeTarifPrix("EMBAL", TARIF, rf.priceEmb, cashier.db.stat);
                if (p != null) {
                    p.currentPrice = rf.priceEmb;
                    p.originalPrice = rf.priceEmb;
                    p.exp = "311220";
                    p.lot = "AUTO";
                    p.liv = "BLA01";
                    p.DEPOTVEND = "PRINCIPAL";
                    p.prix_revient = 0;
                    p.qty = rf.qty;
                    totalprice = totalprice + (p.currentPrice * p.qty);
                    System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                    h = (p.currentPrice * p.qty) / (1 + (p.tva));
                    tvaPrice = tvaPrice + (h * (p.tva));
                    productList2.add(p);
                }
            }

            // A product whose observation names a transport item either adds rf.qty to that item
            // when it is already in the list, or adds a new line found by tariff and
            // rf.priceTrans. Only the first matching line is updated.
            if (prod.observation != null && prod.observation.contains("TRANS")
                    && rf.priceTrans != 0) {
                boolean ntirimo = true;
                for (int i = 0; i < productList2.size(); i++) {
                    Product p = productList2.get(i);
                    if (p.code.equals(prod.observation)) {
                        // The merge adds only rf.qty's value to the totals, because the line's
                        // earlier quantity was counted when it was first added.
                        productList2.get(i).qty = productList2.get(i).qty + rf.qty;

                        totalprice = totalprice + (p.currentPrice * rf.qty);
                        System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; INNNN " + rf.date);
                        h = (p.currentPrice * rf.qty) / (1 + (p.tva));
                        tvaPrice = tvaPrice + (h * (p.tva));
                        ntirimo = false;
                        break;

                    }
                }
                if (ntirimo) {
                    System.out.println(prod.code + " ; DDD  INNNN " + rf.date);
                    Product p = cashier.db.getProductCodeTarifPrice(TARIF, rf.priceTrans, cashier.db.stat);
                    if (p != null) {
                        p.exp = "311220";
                        p.lot = "AUTO";
                        p.liv = "BLA01";
                        p.DEPOTVEND = "PRINCIPAL";
                        p.prix_revient = 0;
                        p.qty = rf.qty;
                        totalprice = totalprice + (p.currentPrice * p.qty);
                        System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ; " + rf.qty);
                        h = (p.currentPrice * p.qty) / (1 + (p.tva));
                        tvaPrice = tvaPrice + (h * (p.tva));
                        productList2.add(p);
                    }
                }
            }

        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Same as the record-based overload but takes price and qty from a product read from the web.
     * It adds no packaging or transport lines.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, Product productFromWeb) {
        try {
            prod.currentPrice = productFromWeb.currentPrice;
            prod.originalPrice = productFromWeb.originalPrice;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = productFromWeb.qty;

            totalprice = totalprice + (prod.currentPrice * prod.qty);
            System.out.println(prod.code + " ; " + totalprice + " ; " + prod.currentPrice + " ;qqq    !!");
            double h = (prod.currentPrice * prod.qty) / (1 + (prod.tva));
            tvaPrice = tvaPrice + (h * (prod.tva));

            productList2.add(prod);

        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Swaps the first two slash-separated fields, so "25/12/2020" becomes "12/25/2020". Input with
     * a slash but not exactly three fields gives an empty string. Input without a slash is
     * returned unchanged, and null becomes the text "null".
     */
    String giraItarikiNeza(String inde) {
        String st = "";

        System.out.println(inde + " inde ");
        if (inde != null && inde.contains("/")) {
            String sp2[] = inde.split("/");
            if (sp2 != null && sp2.length == 3) {

                st = st + sp2[1] + "/" + sp2[0] + "/" + sp2[2];
            }
        } else {
            st = st + inde;
        }
        System.out.println(st + " iiiiiiiiiiiiiiiiiii ");
        return st;
    }

    String VCIS_MODEL = "";
    int index = 19;

    /**
     * The integration runs off the event thread and only when VCIS_MODEL is "WEB" or "BUSHIDO".
     * Otherwise the worker ends at once.
     */
    public void sunika_Bushihi() {
        SwingWorker<LinkedList<Lot>, String> worker = new SwingWorker<LinkedList<Lot>, String>() {

            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {
                if (VCIS_MODEL != null && (VCIS_MODEL.equals("WEB") || VCIS_MODEL.equals("BUSHIDO"))) {
                    autoStartIntegration(index);
                }
                return null;
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(java.util.List<String> chunks) {
                // Only the newest published value is shown, since chunks can be batched together.
                String latestResult = chunks.get(chunks.size() - 1);

                lblWorker.setText(" RESULT " + (latestResult) + " /" + maxNumber);
            }

        };
        worker.execute();

        lblWorker.setText(" RUNNING");

        // SwingWorker progress runs from 0 to 100, which is the range fed to the bar.
        worker.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {

                if ("progress".equals(evt.getPropertyName())) {

                    pbWorker2.setValue((Integer) evt.getNewValue());
                }
            }
        });
    }

}
