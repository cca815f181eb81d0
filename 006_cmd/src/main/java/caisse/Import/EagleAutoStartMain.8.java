package caisse.Import;

import globalaccount.Account;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EagleAutoStartMain extends JFrame implements ActionListener {

    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;

    private double totalprice;
    private double tvaPrice;
    private JButton  proformat;

    public Cashier cashier;
    DbHandler database;
    String dataBase;

    LinkedList<Doc> toTrans = new LinkedList<>();
    LinkedList<String> toTransProformaAbakozi;
    public static String devise = "GHS";
    public static Account umukozimushya;

    String idcmdfromsever5 = "";

    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPaymentTypes;
      private JList allTiersList = new JList();
 public  Taxes tax = null;

    String TIME = "";
	String printOption[] = {"A4", "EPSON"};
    String listdevise[] = {"RWF", "FBU", "EURO", "USD", "USH", "KES", "CAD", "ZAR", "CFR"};

    JTextField deb = new JTextField(DbHandler.startTime());
    JTextField fin = new JTextField(DbHandler.EndTime());
    JPanel frame = new JPanel();

    /**
     * Checks each basket line against stock and returns true only when every line passes. On the
     * first failing line it shows a dialog, logs through insertError where the stock is short, and
     * returns false without checking the rest.
     */
    boolean rebaNibaStockIhagije(LinkedList<Product> productList) {

        System.out.println("productList:  " + productList);

        DbHandler_Stock_Activity dsa = new DbHandler_Stock_Activity(null, true, true, "", umukozimushya.NAMES_ACCOUNT, false);

        for (int i = 0; i < productList.size(); i++) {
            Product p = productList.get(i);
            // A null entry stops the whole check. The index shown in the message is the zero-based
            // position in productList.
            if (p == null) {
                JOptionPane.showMessageDialog(frame, i + "  " + l(lang, "V_LINE_HAS_PROBLEM"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                return false;
            }
            // Lines whose suivie_lot is NOSTOCK, compared case-insensitively, skip every stock
            // check and always pass.
            boolean nostock = p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("NOSTOCK");
            if (nostock) {
                continue;
            }

            // FABRICATION products are not checked themselves. Each ingredient from their formula
            // is checked instead, in the depot the user picks.
            if (p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("FABRICATION")) {

                LinkedList<Formula> listFormule = cashier.db.getLesFormule(p.code);
                Depot fabricationDepot = null;
                if (listFormule.size() > 0) {
                    Depot iyiFata = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"), JOptionPane.QUESTION_MESSAGE, null, database.getDepot(umukozimushya.AUTO_DEPOT), nom);
                    if (iyiFata != null) {
                        fabricationDepot = iyiFata;
                    }

                    for (int j = 0; j < listFormule.size(); j++) {
                        boolean reba = false;
                        System.out.println("SIZE YA FORMULE MBONYE NI:" + listFormule.size());
                        String codeProductFormule = listFormule.get(j).FAB_CODE;
                        Lot[] lotArray = cashier.db.getLotOut(codeProductFormule, fabricationDepot.CODE_DEPOT);
                        if (lotArray.length > 0) {
                            for (int k = 0; k < lotArray.length; k++) {

                                int productCode = lotArray[k].productCode;
                                String depot = fabricationDepot.CODE_DEPOT;
                                String lot = lotArray[k].id_LotS;
                                String exp = lotArray[k].dateExp;
                                String liv = lotArray[k].bon_livraison;
                                // The ingredient quantity needed is the product quantity times the
                                // formula quantity. For example, 3 units with FAB_QTY 0.5 need
                                // 1.5.
                                double qty = p.qty * listFormule.get(j).FAB_QTY;
                                // Once one lot covers the needed quantity, the remaining lots of
                                // that ingredient are not queried.
                                if (!reba) {

                                    reba = DbHandler.getLotIhagije2(productCode, depot, lot, exp, liv, qty, cashier.db.stat, cashier.db.conn, dsa);
                                }
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, listFormule.get(j).FAB_NAME_ING + " NOT AVAILABLE ");
                        }
                        // One ingredient without enough stock in any lot fails the whole basket.
                        // An ingredient with no lots at all gets two dialogs: "NOT AVAILABLE" and
                        // then the taken message.
                        if (!reba) {
                            JOptionPane.showMessageDialog(frame, p.productName + " " + l(lang, "V_TAKEN"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                            cashier.db.insertError(" " + p.productCode + " " + DEPOT + " " + p.lot + " " + p.exp + " " + p.liv + " " + p.qty, "rebaNibaStockIhagije MAin");
                            return false;
                        }
                    }

                } else {

                    // A FABRICATION product with no formula only shows a message. The loop goes
                    // on, so that line does not make the check fail.
                    JOptionPane.showMessageDialog(null, l(lang, "V_NO_FABRICATION_FORMULA") + ":" + p.productName);
                }
            } else {
                // Other products are checked in the static DEPOT, using the line's own lot, expiry
                // and delivery note.
                boolean reba = DbHandler.getLotIhagije2(p.productCode, DEPOT, p.lot, p.exp, p.liv, p.qty, cashier.db.stat, cashier.db.conn, dsa);

                if (!reba) {
                    JOptionPane.showMessageDialog(frame, p.productName + " " + l(lang, "V_TAKEN"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                    cashier.db.insertError(" " + p.productCode + " " + DEPOT + " " + p.lot + " " + p.exp + " " + p.liv + " " + p.qty, "rebaNibaStockIhagije MAin");
                    return false;
                }
            }

        }

        return true;

    }

    /**
     * Finishes a sale for the current basket. Checks run in this order: basket not empty, tax
     * device reachable, delivery not already transformed, stock available, client found. Only then
     * is the EndSalePanel shown and the basket saved.
     */
    void lesTroisBoutton(String MODE, String STATUS, LinkedList<Product> productList, boolean umukiliya) {

        Client client = getClient3(umukiliya);
        if (cashier.getProductList().size() > 0) {
            cashier.db.checkConnection();
            boolean sdcConnected = true;
            // Documents of type V_LIVRAISON skip the tax device request. Every other type needs a
            // reply longer than 4 characters that is not BUSY.
            if (!IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                sdcConnected = false;

                if (!sdcConnected) {
                    String data = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", TIME, " ", "N", "S", 0, cashier.db.stat);

                    if (data != null && data.length() > 4 && !data.equals("BUSY")) {
                        sdcConnected = true;
                        JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "CONNECTED_RRA") + data);

                    } else {
                        JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
                    }

                }
            }
            if (!sdcConnected) {

                JOptionPane.showMessageDialog(null, "ISHYIGA " + l(lang, "V_NOT_CONNECTED_SDC"));
            } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && cashier.db.isLivTransformed(toTrans) && !(DbHandler.dbName.toUpperCase().contains("BSC"))) {
                JOptionPane.showMessageDialog(frame, l(lang, "V_SOMEONE_HAS_TRANSFORMED") + "BL", "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);
            } else if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && client != null && !rebaNibaStockIhagije(productList)) {
                JOptionPane.showMessageDialog(frame, l(lang, "V_ITEM") + "  " + l(lang, "V_BAYIGUTANZE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);
            } else if (client != null) {
                String defaultQuittance = "";
                if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    // The default receipt reference is the first transferred document's reference.
                    // When idcmdfromsever5 is set, it is instead the second ';' field of that
                    // value, so "12;R45" gives "R45". That value must then hold at least two
                    // fields.
                    if (idcmdfromsever5.equals("")) {
                        defaultQuittance = toTrans.getFirst().reference;
                    } else {

                        String[] idcmd = idcmdfromsever5.split(";");
                        defaultQuittance = idcmd[1];
                    }
                } else if (!TARIF.equals("CASHNORM")) {
                    if (!idcmdfromsever5.equals("")) {
                        String[] idcmd = idcmdfromsever5.split(";");
                        defaultQuittance = idcmd[1];
                    }
                }

                String defaultPrint = l(lang, "V_SORTED_DEFAULT");
                if (dataBase.contains("agrotech") || dataBase.toUpperCase().contains("CELLAR")) {
                    defaultPrint = "EPSON";
                }

                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                Invoice toInsert2 = new Invoice(0,Cashier.getDate(), totalprice, nom, "", tvaPrice + 0.51, 0, '0', MODE, STATUS, "NON", "NON", "A FAIRE", "INVOICE", defaultQuittance, "NON", "CURRENT TIMESTAMP", TARIF, 1.0, "", 0, DEPOT, "", 0, 0, productList, client, footer);
                // An employee is picked only when the employee list is loaded and the database
                // name contains HOTEL or BAR.
                if (toTransProformaAbakozi != null && (DbHandler.dbName.toUpperCase().contains("HOTEL") || DbHandler.dbName.toUpperCase().contains("BAR"))) {
                    toInsert2.EMPLOYE = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), " ", JOptionPane.QUESTION_MESSAGE, null, toTransProformaAbakozi.toArray(), nom);

                }
                if (!idcmdfromsever5.equals("")) {
                    toInsert2.export = sendLivCloud(cashier.getProductList(), client.NOM_CLIENT);
                }

                EndSalePanel erekana = new EndSalePanel(cashier.db, IJISHO, client, lesProfitCenter, printOption, defaultPrint, listdevise, defaultQuittance, toInsert2, MODE, productList, lesPaymentTypes);

                JOptionPane.showConfirmDialog(null, erekana);
                System.out.println("toInsert2.niOk  " + toInsert2.niOk);
                // niOk is set by the EndSalePanel. Nothing is saved unless it is true.
                if (toInsert2.niOk) {

                    toInsert2.SCANNED = '0';
                    String EstInStock = "";
                    if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {

                     
                        // An empty result means every product is available. Any other text names
                        // what is missing and blocks the save.
                        EstInStock = cashier.db.estDansStock(cashier.getProductList(), cashier.db.stat, cashier.db.conn); //CHEKE IF THEY ARE AVAIBLE
                    } else {
                        // Delivery-to-invoice documents are marked SCANNED '1' and skip both stock
                        // checks.
                        toInsert2.SCANNED = '1';
                    }

                    System.out.println("EstInStock  " + EstInStock);

                    if (EstInStock.equals("")) {

                        try {
                            // Stock is checked again right before saving, because the payment
                            // dialog may have stayed open while stock changed.
                            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT")) && rebaNibaStockIhagije(productList)) {

                                System.out.println("EstInStock  " + EstInStock);

                                cashier.basketFinish(toInsert2, IJISHO, toInsert2.PRINT4, toTrans, toInsert2.MONEY, toInsert2.RESTE, tax);
                                System.out.println("EstInStock  " + EstInStock);
                            } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                                cashier.basketFinish(toInsert2, IJISHO, toInsert2.PRINT4, toTrans, toInsert2.MONEY, toInsert2.RESTE, tax);

                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_BAYIGUTANZE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.WARNING_MESSAGE);

                            }
                        } catch (Throwable ex) {
                            cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + ex, "" + ex);
                            int n = JOptionPane.showConfirmDialog(frame,
                                    ((l(lang, "V_ERROR") + " " + ex).substring(0, Math.min(30, ((l(lang, "V_ERROR") + " " + ex)).length() - 1)) + "\n "
                                            + l(lang, "V_CLEAN_BASKET")),
                                    l(lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                cashier.cleanList("", "");
                            } else {
                                cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), IJISHO + "UNCLEANED " + nom);
                            }
                        }

                        // The total and the transferred documents are reset even when basketFinish
                        // threw, once the stock pre-check passed.
                        this.totalprice = 0;
                        if (toTrans != null) {
                            toTrans = new LinkedList<>();

                        }

                        setData();
                    } else {
                        JOptionPane.showMessageDialog(frame, EstInStock + " " + l(lang, "V_PRODUCTISTAKEN"), " " + l(lang, "V_ATTENTION") + " ! ", JOptionPane.QUESTION_MESSAGE);
                    }

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_NOT_ENOUGH_MONEY") + "  / " + l(lang, "V_DEVISE") + "   / " + l(lang, "V_PRINT"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLIENT") + "  " + l(lang, "V_INTROUVABLE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
            }

            allTiersList.clearSelection();
        } else {
            JOptionPane.showMessageDialog(frame, l(lang, "V_BASKET_EMPTY"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Registers the proforma button listener. Each call adds one more listener, so calling it
     * twice runs the handler twice per click.
     */
    public void proformat() {
        proformat.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == proformat) {

                // In a proforma mode with a non-empty basket, the click saves a proforma.
                // Otherwise it opens the proforma menu.
                if (cashier.getProductList().size() > 0 && (IJISHO.equals("PROFORMA UPDATE") || IJISHO.equals("PROFORMA"))) {
                    Client c = getClient3(false);
                    if (c != null) {
                        int REDUCTION = 0;
                        String PRINT = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_PRINT"), JOptionPane.QUESTION_MESSAGE, null, printOption, l(lang, "V_SORTED_DEFAULT"));
                        double taux = 1;
                        String Devise = this.devise;
                        if (PRINT.contains(l(lang, "V_DEVISE"))) {
                            Devise = (String) JOptionPane.showInputDialog(null,
                                    l(lang, "V_OPTIONS"),
                                    l(lang, "V_PRINT"),
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    new String[]{"EURO", "USD", "USH", "KSH", "CAD"},
                                    "");
                            // The exchange rate and currency change only when the chosen print
                            // option contains the V_DEVISE label. Otherwise the rate stays 1 with
                            // the default currency.
                            taux = this.getDoubleVar(l(lang, "V_EXCHANGE_RATE"), "");
                           
                        }
                        String lieu = "";
                        String delai = "";
                        String payed = "";
                        String info = "";
                        String[] footer1 = {"", "", "", "", "", "", "", lieu, delai, payed, info, l(lang, "V_EXCHANGE_RATE") + "   : " + c.REDUCTION};
                        // The totals are cast to int here, which drops the decimals. For example,
                        // 1234.9 becomes 1234 and the VAT is truncated the same way.
                        Invoice toInsert = new Invoice(0,Cashier.getDate(), (int) this.totalprice, nom, "", (int) this.tvaPrice, 0, '0', "", "", "NON", "NON", "A FAIRE", l(lang, "V_LIVRAISON"), "", "NON", "CURRENT TIMESTAMP", this.TARIF, taux, Devise, REDUCTION, this.DEPOT, "", 0, 0, cashier.getProductList(), c, footer1);

                        EndSalePanel erekana = new EndSalePanel(cashier.db, IJISHO, c, lesProfitCenter, printOption, "A4", listdevise, "", toInsert, "PROFORMA", cashier.getProductList(), lesPaymentTypes);

                        JOptionPane.showConfirmDialog(null, erekana);
                        System.out.println("toInsert2.niOk  " + toInsert.niOk);
                        if (toInsert.niOk) {
                            try {
                                cashier.basketFinish(toInsert, IJISHO, PRINT, toTrans, 0, 0, tax);

                            } catch (Throwable ex) {
                                cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), "" + ex);
                                int n = JOptionPane.showConfirmDialog(frame,
                                        ((l(lang, "V_ERROR") + " " + ex).substring(0, Math.min(30, ((l(lang, "V_ERROR") + " " + ex)).length() - 1)) + "\n "
                                                + l(lang, "V_CLEAN_BASKET")),
                                        l(lang, "V_CONTACT_TEAM"), JOptionPane.YES_NO_OPTION);
                                if (n == JOptionPane.YES_OPTION) {
                                    cashier.cleanList("", "");
                                } else {
                                    cashier.db.insertError(l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH"), IJISHO + "UNCLEANED " + nom);
                                }
                            }
                        }

                        // The transferred documents are cleared after every attempt, whether or
                        // not the panel was confirmed.
                        toTrans = new LinkedList<>();
                        setData();
                        proformat.setBackground(Color.pink);
                    } else {
                        JOptionPane.showMessageDialog(frame, l(lang, "V_CLIENT") + "  " + l(lang, "V_INTROUVABLE"), "  " + l(lang, "V_ERROR") + " !", JOptionPane.PLAIN_MESSAGE);
                    }
                } else {
                    String s = (String) JOptionPane.showInputDialog(
                            null,
                            l(lang, "V_OPTIONS"),
                            l(lang, "V_PROFORMA"),
                            JOptionPane.QUESTION_MESSAGE,
                            null, // null for icon defaults.
                            new String[]{l(lang, "V_PRO_FA"), l(lang, "V_PRO_LIV"), l(lang, "V_DUPLICATE"), l(lang, "V_PRO_PR"), l(lang, "V_MUSHYA"), l(lang, "V_PRINT"), l(lang, "V_FEUILLE")},
                            l(lang, "V_PRO_FA"));

                    // Cancelling the menu or choosing V_FEUILLE does nothing.
                    if (!(s == null || s.equals(l(lang, "V_FEUILLE")))) {
                        if (s.equals(l(lang, "V_PRO_PR"))) {
                            // Switches the tariff and the whole product list to REVIENT prices
                            // before showing products.
                            TARIF = "REVIENT";
                            cashier.allProduct = cashier.db.getProductRevient();
                            setT("", IJISHO, TARIF, DEPOT);
                            showProduct();

                        } else if (s.equals(l(lang, "V_MUSHYA"))) {

                            // The button turns red only when setT accepts the new proforma mode.
                            if (setT("", "PROFORMA", TARIF, DEPOT)) {
                                proformat.setBackground(Color.red);
                            }

                        } else if (s.equals(l(lang, "V_PRINT"))) {
                        } else if (s.equals(l(lang, "V_PRO_FA")) || s.equals(l(lang, "V_PRO_LIV"))) {
                            LinkedList<List> pro = getProformas(s);
                            if (pro != null && pro.size() > 0) {

                                // Databases whose name contains BSC sort lots directly instead of
                                // first adjusting the proforma lines against stock.
                                if (!(DbHandler.dbName.toUpperCase().contains("BSC"))) {
                                    transformProFa(pro);
                                } else {

                                    sortStockLotAutomaticDirect(pro);

                                }
                            }

                        } else if (s.equals(l(lang, "V_DUPLICATE"))) {

                            LinkedList<List> pro = getProformas(s);
                            if (pro != null && pro.size() > 0) {

                                duplicateProforma(pro);
                                // After duplicating, the screen stays in PROFORMA mode, so the
                                // next click saves a new proforma.
                                IJISHO = "PROFORMA";

                                proformat.setBackground(Color.red);

                            }

                        }

                    }
                }
            }
        });
    }

    /**
     * Asks for a date range and a status, then lists the client's proformas as checkboxes.
     * Selected ones are appended to toTrans without clearing it. A status other than OK needs a
     * confirmation. Returns the merged lines, or an empty list when nothing matched.
     */
    LinkedList<List> getProformas(String mode) {
        Client c = getClient3(false);
        LinkedList<List> docListBIG = new LinkedList<>();
        String Debut = JOptionPane.showInputDialog("DEBUT ", deb.getText());
        String FIN = JOptionPane.showInputDialog("FIN ", fin.getText());
        LinkedList<String> lesProformaStatus = database.lesProformaStatus(Debut, FIN);
        String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_PROFORMA"), JOptionPane.QUESTION_MESSAGE, null, lesProformaStatus.toArray(), "OK");
        LinkedList<Doc> proforma = database.openDoc(c.NUM_AFFILIATION, "PROFORMA", choixx, Debut, FIN);
        if (proforma != null && !proforma.isEmpty()) {

            LinkedList<JCheckBox> jcheck = new LinkedList<>();
            JPanel pane = new JPanel();
            // The grid has 5 rows and size/5 columns. With fewer than 5 documents, the column
            // count is 0, and GridLayout then sizes the grid by rows alone.
            int div = proforma.size() / 5;
            pane.setLayout(new GridLayout(5, div));
            for (int i = 0; i < proforma.size(); i++) {
                Doc ret = proforma.get(i);

                JCheckBox now = new JCheckBox("" + ret);
                jcheck.add(now);
                pane.add(now);
            }
            JOptionPane.showMessageDialog(null, pane, l(lang, "V_SELECT") + "  " + l(lang, "V_PROFORMA") + "  " + TARIF, JOptionPane.INFORMATION_MESSAGE);
            for (int i = 0; i < proforma.size(); i++) {
                if (jcheck.get(i).isSelected()) {
                    Doc ok = proforma.get(i);
                    boolean done = false;
                    if (ok.status.equals("OK")) {
                        done = true;
                    } else {
                        int n = JOptionPane.showConfirmDialog(frame, l(lang, "V_STATUS") + " " + l(lang, "V_NOT") + " " + ok.status + "  "
                                + l(lang, "V_DO_YOU_WANT_TO_PROCEED"), l(lang, "V_DRAFT"), JOptionPane.YES_NO_OPTION);

                        if (n == JOptionPane.YES_OPTION) {
                            done = true;
                        }
                    }
                    if (done) {

                        toTrans.add(ok);
                    }

                }

            }
            // Stock, products and mode are refreshed only when proformas were found, even if none
            // were ticked.
            cashier.stock(TARIF);
            showProduct();
            IJISHO = mode;
            Main.DEPOT = DEPOT;
            TARIF = TARIF;

            int n2 = 0;
            for (int j = 0; j < toTrans.size(); j++) {
                Doc doc = toTrans.get(j);
                // Lines of every document in toTrans are merged, including documents added by
                // earlier calls.
                LinkedList<List> docList = database.openDocList(doc.id_doc, "LIST_PROFORMA", "ID_PROFORMA");
                docListBIG.addAll(docList);
                if (n2 == 0) {
                    database.upDateProforma(doc.id_doc);
                }

            }

        } else {
            JOptionPane.showMessageDialog(frame, l(lang, "V_EMPTY_RESULTAT") + "  " + l(lang, "V_FOR") + "  " + c.NOM_CLIENT, l(lang, "V_IKIBAZO"), JOptionPane.WARNING_MESSAGE);
        }
        return docListBIG;
    }

    /**
     * The quantity sold is capped at the stock in DEPOT. A quantity of exactly 0 is stored as -1.
     * For example, stock 4 with 10 ordered gives 4, and stock 0 gives -1. Negative stock is copied
     * as the sold quantity.
     */
    void transformProFa(LinkedList<List> docList) {
        for (int i = 0; i < docList.size(); i++) {
            List pro = docList.get(i);
            double qteStock = database.getQuantite(pro.code, DEPOT);
            double qteVendue = pro.qty;
            if (qteStock <= qteVendue) {
                qteVendue = qteStock;
            }
            if (0 == qteVendue) {
                qteVendue = ((-1) * 1.0);
            }
            database.upDateProformaList(pro, qteStock, qteVendue);

        }
        sortStockLotAutomatic2(docList);

    }

    void duplicateProforma(LinkedList<List> docList) {
        for (int i = 0; i < docList.size(); i++) {
            List pro = docList.get(i);
            // The product comes from the revient lookup, but its price, lot, expiry and quantity
            // are overwritten from the proforma line. The delivery note is blanked.
            Product pi = database.getProductRevientCode(pro.code, "CODE", "");
            pi.exp = pro.exp;
            pi.lot = pro.lot;
            pi.liv = "";
            pi.qty = pro.qty;
            pi.currentPrice = pro.price;
            pi.originalPrice = pro.price;

            // Lines with zero or negative quantity are not added to the basket.
            if (pi.qty > 0) {

                cashier.add(pi);
            }

        }
        setData();//kugaragaza ibyongewe ku gipanel

    }

}
