package caisse.Import;

import globalaccount.Account;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EagleAutoStartMain extends JFrame implements ActionListener {

    String IJISHO = "FACTURE";

    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;
    private double totalprice, tvaPrice;

    // Les trois bouttons
    private JButton cashButton, creditButton, finLivraisonButton;
    private JTextField texttoBESent = new JTextField();

    public Cashier cashier;
    DbHandler database;

    LinkedList<Doc> toTrans = new LinkedList();

    public static Account umukozimushya;

    JPanel frame = new JPanel();
    int dateToday = 0;
    String managepv = "";

    /**
     * Adds a product to the current document after asking for a quantity. For products with lot
     * tracking, the user first picks a lot. NOSTOCK products skip the lot choice and get fixed
     * placeholder lot data. On a delivery-invoice document only a message is shown.
     */
    void addProductLot(Product product) {
        boolean nostock = false;
        // suivie_lot may be null. Null is treated like any value other than NOSTOCK, and the
        // comparison ignores case.
        if (product.suivie_lot != null) {
            nostock = product.suivie_lot.toUpperCase().equals("NOSTOCK");
        }

        if (nostock) {
            double qty = getDoubleVal("[ " + product.productName + " ] "
                    + l(lang, "V_ZINGAHE") + " ?    ", "  ", 0);
            // For NOSTOCK items, managePV runs on the source product before cloning, so the clone
            // carries its result.
            managePV(product);
            Product prod = product.clone(qty);
            prod.exp = "010120";
            prod.lot = "NA";
            prod.liv = "" + Cashier.getDate();
            prod.DEPOTVEND = Main.DEPOT;
            prod.prix_revient = product.prix_revient;
            prod.qty = qty;

            // An item whose famille differs from the active depot is added only after the user
            // confirms it.
            if (prod.famille.equals(Main.DEPOT)) {
                cashier.add(prod);
                setData();
            } else {
                int answer = JOptionPane.showConfirmDialog(frame,
                        prod.famille + "  " + l(lang, "V_EDIT_ITEM") + "  "
                        + l(lang, "V_DEPOT") + "  "
                        + "\n  " + l(lang, "V_DIFERRENT") + " TO \n "
                        + l(lang, "V_CURRENT") + " " + Main.DEPOT + " ",
                        l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    cashier.add(prod);
                    setData();
                }
            }
        } else {
            // Delivery-invoice documents do not accept new lines here. The user is told to use
            // another button.
            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                Lot result = (Lot) JOptionPane.showInputDialog(
                        null, l(lang, "V_STOCK") + " " + l(lang, "V_TOTAL")
                        + " " + database.getQuantite(product.code, cashier.db.stat) + "  "
                        + "\n DEPOT : " + DEPOT, l(lang, "V_QUANTITE") + "**"
                        + l(lang, "V_DATEEXP") + "**"
                        + l(lang, "V_LOT"), JOptionPane.QUESTION_MESSAGE, null,
                        database.getLotOut(product.code, DEPOT), nom);

                // A null result means the lot dialog was cancelled or had no choice. The else
                // branch then treats the item as unavailable.
                if (result != null) {
                    double qty = getDoubleVal("[ " + product.productName + " ] ,"
                            + " " + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);

                    // Negative quantities are asked again until the user gives one of zero or
                    // more. Zero then passes but adds nothing, because of the qty > 0 test below.
                    while (qty < 0) {
                        qty = getDoubleVal("[ " + product.productName + " ] ,"
                                + " " + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                + l(lang, "V_ASKED"), "  ", 0);
                    }
                    System.out.println("DbHandler.dbName  " + DbHandler.dbName);
                    double totalLive = cashier.db.getQuantite(product.code, cashier.db.stat);
                    String db = DbHandler.dbName.toUpperCase();
                    if (db.contains("KIPHAR")) {
                        // Asks for or looks up the client before the reservation check. A null
                        // client, or a client with no name, still goes through the check.
                        Client client = getClient3(true);
                        if ((client == null || client.NOM_CLIENT == null || !(client.NOM_CLIENT.toUpperCase().contains("UNIPHARMA"))) && !(DEPOT.equals("AO"))) {
                            // Reserved-stock check, run only when the database name contains the
                            // marker, the client does not match the excluded name and the depot is
                            // not "AO". When it refuses, qty becomes 0, so nothing is added and no
                            // message follows from this method.
                            boolean nzatena = cashier.db.reservedStock(product.code, (int) product.secure_stock,
                                    totalLive,
                                    qty,
                                    lang,
                                    cashier.db.stat, product
                            );
                            if (!nzatena) {
                                qty = 0;
                            }
                        }
                    }
                    if (qty > 0) {
                        // Counts how much of this lot is already in the sale together with the new
                        // quantity, and checks it against the lot's live stock. This keeps
                        // repeated additions of the same lot from overselling it.
                        if (cashier.howManyProductInSaleLot(result, qty) <= result.qtyLive) {
                            // Running totals are cleared before each new line is built, so setData
                            // can recompute them.
                            totalprice = 0;
                            tvaPrice = 0;
                            System.out.println(product.prix_revient);
                            Product r_product = product.clone(qty);
                            r_product.exp = result.dateExp;
                            r_product.lot = result.id_LotS;
                            r_product.liv = result.bon_livraison;
                            r_product.DEPOTVEND = DEPOT;
                            // The cost price comes from the chosen lot, replacing the product's
                            // default.
                            r_product.prix_revient = result.PRIX_REVIENT;
                            System.out.println(result.PRIX_REVIENT);
                            System.out.println(r_product.prix_revient);
                            r_product.courrant = result;
                            r_product.qty = qty;
                            // Reorders a six-character DDMMYY expiry into YYMMDD so that comparing
                            // the numbers follows calendar order: "310325" becomes "250331", which
                            // is 250331. A string shorter than four characters throws
                            // StringIndexOutOfBoundsException, and non-digits throw
                            // NumberFormatException.
                            String createString
                                    = r_product.exp.substring(4)
                                    + r_product.exp.substring(2, 4) + r_product.exp.substring(0, 2);
                            Integer dateKey = new Integer(createString);
                            int p = (int) (int) dateKey;
                            // The line is added only when the lot's YYMMDD key is strictly greater
                            // than dateToday. A key equal to dateToday counts as expired and falls
                            // to the message below.
                            if (dateToday < p) {
                                if (managepv.equals("YES")) {
                                    managePV(r_product);
                                }

                                if (qty > 0) {
                                    // On a database whose name contains "central", a product whose
                                    // observation contains "TRANS" also pulls in the TRANS01 line
                                    // with the same quantity. The main line is added before the
                                    // TRANS01 lot is checked, so it stays in the sale even when
                                    // TRANS01 has no lot or not enough stock.
                                    if (DbHandler.dbName.contains("central") && product.observation.contains("TRANS")) {
                                        cashier.add(r_product);
                                        Product prod = cashier.db.getProductCodeTarif("TRANS01", TARIF, cashier.db.stat);
                                        double qte = cashier.db.getQuantite("TRANS01",
                                                cashier.db.stat
                                        );
                                        Lot lot = cashier.db.getLotOut2(prod.code,
                                                Main.DEPOT, qty);
                                        if (lot == null) {
                                            JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY") + " "
                                                    + l(lang, "V_BATCH") + " "
                                                    + l(lang, "V_BATCH") + " " + prod);
                                        }
                                        // The lot must hold strictly more than qty, so a lot
                                        // holding exactly qty is refused here.
                                        if (lot != null && lot.qtyLive > qty) {
                                            prod.exp = lot.dateExp;
                                            prod.lot = lot.id_LotS;
                                            prod.liv = lot.bon_livraison;
                                            prod.DEPOTVEND = Main.DEPOT;
                                            prod.prix_revient = lot.PRIX_REVIENT;
                                            prod.courrant = lot;
                                            prod.qty = qty;
                                            cashier.add(prod);
                                        } else {
                                            JOptionPane.showMessageDialog(null, prod + " "
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST")
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST") + qty);
                                        }
                                    } else if (result.PRIX_PROMOTION > 0) {
                                        int answer = JOptionPane.showConfirmDialog(frame,
                                                l(lang, "V_EN_PROMOTION") + "  \n "
                                                + l(lang, "V_APPLIQUE_PROMOTION")
                                                + "  \n " + l(lang, "V_PRIX_PROMOTION") + "  = "
                                                + result.PRIX_PROMOTION + " ",
                                                l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                        // Both answers add the line. YES only swaps in the
                                        // promotion price first.
                                        if (answer == JOptionPane.YES_OPTION) {
                                            r_product.currentPrice = result.PRIX_PROMOTION;
                                            cashier.add(r_product);
                                        } else {
                                            cashier.add(r_product);
                                        }
                                    } else {

                                        cashier.add(r_product);
                                    }

                                    // On ajoute ligne au draft.
                                    Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, "NA",
                                            r_product.code, r_product.lot, r_product.exp, r_product.liv, qty,
                                            product.currentPrice), cashier.db.conn);
                                } else {
                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"), l(lang, "V_ERROR"),
                                            JOptionPane.YES_OPTION);
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_PERIME") + " "
                                        + r_product.exp, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                            }

                            // Refreshes the display and clears the input field, whether or not the
                            // line was accepted after the lot check passed.
                            setData();
                            texttoBESent.setText(null);
                        } else {
                            // The lot lacks enough stock. check2 runs before the warning, which
                            // shows both the lot's and the total live quantity.
                            product.check2(qty, DEPOT);

                            JOptionPane.showMessageDialog(frame,
                                    "[ " + product.productName + " ] , " + l(lang, "V_STOCK")
                                    + " " + l(lang, "V_NTIHAGIJE") + " , "
                                    + l(lang, "V_HASIGAYE") + "  "
                                    + result.qtyLive + "  " + l(lang, "V_ALL")
                                    + " "
                                    + totalLive,
                                    l(lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                } else { //Si le lot n'est pas donne
                    double qty = getDoubleVal("[ " + product.productName + " ] , "
                            + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);
                    // A PROFORMA line with no lot takes a free-typed expiry and batch. They are
                    // not validated, and the line is added only for positive quantities.
                    if (IJISHO.equals("PROFORMA")) {
                        totalprice = 0;
                        tvaPrice = 0;
                        Product r_product = product.clone(qty);
                        r_product.exp = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_EXPIRE"), "DDMMYY");
                        r_product.lot = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_BATCH"), l(lang, "V_BATCH"));
                        r_product.liv = "";
                        r_product.qty = qty;
                        if (qty > 0) {
                            cashier.add(r_product);
                        }

                        setData();
                    } else {
                        // Outside PROFORMA, an item with no lot is not sold. It is recorded as a
                        // missed sale with the requested quantity and current stock.
                        while (qty < 0) {
                            qty = getDoubleVal("[ " + product.productName + " ] , "
                                    + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                    + l(lang, "V_ASKED"), "  ", 0);
                        }
                        cashier.db.insertMissed(product.productName,
                                qty,
                                product.currentPrice,
                                database.getQuantite(product.code,
                                        cashier.db.stat),
                                nom,
                                product.productCode
                        );
                    }
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }

        }
    }

    /**
     * Same flow as addProductLot, for scanned items. The first lot returned is used without a
     * dialog, and the quantity is fixed at 1.
     */
    void addProductLotScanned(Product product) {
        boolean nostock = false;
        if (product.suivie_lot != null) {
            nostock = product.suivie_lot.toUpperCase().equals("NOSTOCK");
        }

        if (nostock) {
            double qty = getDoubleVal("[ " + product.productName + " ] "
                    + l(lang, "V_ZINGAHE") + " ?    ", "  ", 0);
            managePV(product);
            Product prod = product.clone(qty);
            prod.exp = "010120";
            prod.lot = "NA";
            prod.liv = "" + Cashier.getDate();
            prod.DEPOTVEND = Main.DEPOT;
            prod.prix_revient = product.prix_revient;
            prod.qty = qty;

            if (prod.famille.equals(Main.DEPOT)) {
                cashier.add(prod);
                setData();
            } else {
                int answer = JOptionPane.showConfirmDialog(frame,
                        prod.famille + "  " + l(lang, "V_EDIT_ITEM") + "  "
                        + l(lang, "V_DEPOT") + "  "
                        + "\n  " + l(lang, "V_DIFERRENT") + " TO \n "
                        + l(lang, "V_CURRENT") + " " + Main.DEPOT + " ",
                        l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    cashier.add(prod);
                    setData();
                }
            }
        } else {
            if (!IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                // The first available lot is taken without asking
                Lot result = null;
                // A null or empty lot list leaves result null. The item then goes to the no-lot
                // branch.
                Lot[] lotList = database.getLotOut(product.code, DEPOT);
                if (lotList != null && lotList.length > 0) {
                    result = lotList[0];
                }

                if (result != null) {
                    // A scan always sells one unit.
                    double qty = 1;
                    while (qty < 0) {
                        qty = getDoubleVal("[ " + product.productName + " ] ,"
                                + " " + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                + l(lang, "V_ASKED"), "  ", 0);
                    }

                    double totalLive = cashier.db.getQuantite(product.code, cashier.db.stat);
                    String db = DbHandler.dbName.toUpperCase();
                    if (db.contains("KIPHAR")) {
                        Client client = getClient3(true);
                        if ((client == null || client.NOM_CLIENT == null || !(client.NOM_CLIENT.toUpperCase().contains("UNIPHARMA"))) && !(DEPOT.equals("AO"))) {
                            boolean nzatena = cashier.db.reservedStock(product.code, (int) product.secure_stock,
                                    totalLive,
                                    qty,
                                    lang,
                                    cashier.db.stat, product
                            );
                            if (!nzatena) {
                                qty = 0;
                            }
                        }
                    }
                    if (qty > 0) {
                        if (cashier.howManyProductInSaleLot(result, qty) <= result.qtyLive) {
                            totalprice = 0;
                            tvaPrice = 0;
                            System.out.println(product.prix_revient);
                            Product r_product = product.clone(qty);
                            r_product.exp = result.dateExp;
                            r_product.lot = result.id_LotS;
                            r_product.liv = result.bon_livraison;
                            r_product.DEPOTVEND = DEPOT;
                            r_product.prix_revient = result.PRIX_REVIENT;
                            System.out.println(result.PRIX_REVIENT);
                            System.out.println(r_product.prix_revient);
                            r_product.courrant = result;
                            r_product.qty = qty;
                            // Same DDMMYY to YYMMDD conversion as in addProductLot: "310325" gives
                            // 250331.
                            String createString
                                    = r_product.exp.substring(4)
                                    + r_product.exp.substring(2, 4) + r_product.exp.substring(0, 2);
                            Integer dateKey = new Integer(createString);
                            int p = (int) (int) dateKey;
                            if (dateToday < p) {
                                if (managepv.equals("YES")) {
                                    managePV(r_product);
                                }

                                if (qty > 0) {
                                    // Same TRANS01 rule as in addProductLot. The main line is
                                    // added before the TRANS01 stock check.
                                    if (DbHandler.dbName.contains("central") && product.observation.contains("TRANS")) {
                                        cashier.add(r_product);
                                        Product prod = cashier.db.getProductCodeTarif("TRANS01", TARIF, cashier.db.stat);
                                        double qte = cashier.db.getQuantite("TRANS01",
                                                cashier.db.stat
                                        );
                                        Lot lot = cashier.db.getLotOut2(prod.code,
                                                Main.DEPOT, qty);
                                        if (lot == null) {
                                            JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY") + " "
                                                    + l(lang, "V_BATCH") + " "
                                                    + l(lang, "V_BATCH") + " " + prod);
                                        }
                                        if (lot != null && lot.qtyLive > qty) {
                                            prod.exp = lot.dateExp;
                                            prod.lot = lot.id_LotS;
                                            prod.liv = lot.bon_livraison;
                                            prod.DEPOTVEND = Main.DEPOT;
                                            prod.prix_revient = lot.PRIX_REVIENT;
                                            prod.courrant = lot;
                                            prod.qty = qty;
                                            cashier.add(prod);
                                        } else {
                                            JOptionPane.showMessageDialog(null, prod + " "
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST")
                                                    + l(lang, "V_ NO_ENOUGH_STOCK_FIRST") + qty);
                                        }
                                    } else if (result.PRIX_PROMOTION > 0) {
                                        int answer = JOptionPane.showConfirmDialog(frame,
                                                l(lang, "V_EN_PROMOTION") + "  \n "
                                                + l(lang, "V_APPLIQUE_PROMOTION")
                                                + "  \n " + l(lang, "V_PRIX_PROMOTION") + "  = "
                                                + result.PRIX_PROMOTION + " ",
                                                l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                        if (answer == JOptionPane.YES_OPTION) {
                                            // Both answers add the line. YES applies the promotion
                                            // price first.
                                            r_product.currentPrice = result.PRIX_PROMOTION;
                                            cashier.add(r_product);
                                        } else {
                                            cashier.add(r_product);
                                        }
                                    } else {

                                        cashier.add(r_product);
                                    }

                                    // On ajoute ligne au draft.
                                    Draft.insertDraft(new Draft("", umukozimushya.NAMES_ACCOUNT, IJISHO, "NA",
                                            r_product.code, r_product.lot, r_product.exp, r_product.liv, qty,
                                            product.currentPrice), cashier.db.conn);
                                } else {
                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"), l(lang, "V_ERROR"),
                                            JOptionPane.YES_OPTION);
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_PERIME") + " "
                                        + r_product.exp, l(lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                            }

                            setData();
                            texttoBESent.setText(null);
                        } else {
                            product.check2(qty, DEPOT);

                            JOptionPane.showMessageDialog(frame,
                                    "[ " + product.productName + " ] , " + l(lang, "V_STOCK")
                                    + " " + l(lang, "V_NTIHAGIJE") + " , "
                                    + l(lang, "V_HASIGAYE") + "  "
                                    + result.qtyLive + "  " + l(lang, "V_ALL")
                                    + " "
                                    + totalLive,
                                    l(lang, "V_IKIBAZO") + "!", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                } else { //Si le lot n'est pas donne
                    // The no-lot branch asks for a quantity as a manual entry does. Missed sales
                    // are recorded the same way.
                    double qty = getDoubleVal("[ " + product.productName + " ] , "
                            + result + " , " + l(lang, "V_ZINGAHE") + " ?", "  ", 0);
                    if (IJISHO.equals("PROFORMA")) {
                        totalprice = 0;
                        tvaPrice = 0;
                        Product r_product = product.clone(qty);
                        r_product.exp = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_EXPIRE"), "DDMMYY");
                        r_product.lot = JOptionPane.showInputDialog(texttoBESent, l(lang, "V_BATCH"), l(lang, "V_BATCH"));
                        r_product.liv = "";

                        r_product.qty = qty;
                        if (qty > 0) {
                            cashier.add(r_product);
                        }

                        setData();
                    } else {
                        while (qty < 0) {
                            qty = getDoubleVal("[ " + product.productName + " ] , "
                                    + result + " , " + l(lang, "V_ZINGAHE") + " ? \n\n " + l(lang, "V_ATTENTION") + "! \n "
                                    + l(lang, "V_ASKED"), "  ", 0);
                        }
                        cashier.db.insertMissed(product.productName,
                                qty,
                                product.currentPrice,
                                database.getQuantite(product.code,
                                        cashier.db.stat),
                                nom,
                                product.productCode
                        );
                    }
                }
            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }

        }
    }

    /**
     * Registers the listener for the end-of-delivery button. Each call adds another listener, so
     * calling it twice makes one click run the work twice.
     */
    public void livraison() {

        finLivraisonButton.addActionListener(ae -> {
            // Reconnects before every action so that the database calls below use a live
            // connection.
            reconnect();
            if (ae.getSource() == finLivraisonButton) {

                if (IJISHO.equals(l(lang, "V_LIVRAISON"))) {
                    // A delivery document is finalised as "FULL". A proforma-delivery document is
                    // finalised under the delivery label as "FULL PRO". Any other document type
                    // does nothing here.
                    lesTroisBoutton(IJISHO, "FULL", cashier.getProductList(), true);

                } else if (IJISHO.equals(l(lang, "V_PRO_LIV"))) {
                    lesTroisBoutton(l(lang, "V_LIVRAISON"), "FULL PRO", cashier.getProductList(), true);

                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Registers the cash-payment listener. The document type decides the status label passed to
     * lesTroisBoutton.
     */
    public void cash() {

        cashButton.addActionListener(ae -> {
            reconnect();
            if (ae.getSource() == cashButton) {
                if (IJISHO.equals(l(lang, "V_PRO_FA"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "PRO PAYE",
                            cashier.getProductList(),
                            false);
                    // After converting a proforma or delivery into a cash invoice, the pending
                    // transfer list is replaced with an empty one. A plain invoice keeps its list.
                    toTrans = new LinkedList();

                } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "LIV PAYE",
                            cashier.getProductList(),
                            false);
                    toTrans = new LinkedList();
                } else if (IJISHO.equals(l(lang, "V_FACTURE"))) {
                    lesTroisBoutton("FACTURE CASH",
                            "PAYE",
                            cashier.getProductList(),
                            false);

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                            + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + " ",
                            l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + " " + IJISHO,
                            JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

    /**
     * Registers the credit listener. It mirrors cash but passes true as the last argument.
     */
    public void Credit() {
        creditButton.addActionListener(ae -> {
            reconnect();
            if (ae.getSource() == creditButton) {

                if (IJISHO.equals(l(lang, "V_PRO_FA"))) {
                    lesTroisBoutton("FACTURE CREDIT ",
                            "PRO FA",
                            cashier.getProductList(),
                            true);
                    // The pending transfer list is reset only for the proforma and delivery
                    // conversions.
                    toTrans = new LinkedList();

                } else if (IJISHO.equals(l(lang, "V_LIVRAISONFACT"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "LIV A PAYER",
                            cashier.getProductList(),
                            true);
                    toTrans = new LinkedList();
                } else if (IJISHO.contains(l(lang, "V_FACTURE"))) {
                    lesTroisBoutton("FACTURE CREDIT ", "A PAYER",
                            cashier.getProductList(),
                            true);

                } else {
                    JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                            + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                            l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                            JOptionPane.PLAIN_MESSAGE);
                }

            } else {
                JOptionPane.showMessageDialog(frame, l(lang, "V_CLICK") + "   "
                        + l(lang, "V_AUTRE") + "   " + l(lang, "V_BUTTON") + "   ",
                        l(lang, "V_YOU_ARE") + "   " + l(lang, "V_DANS") + "   " + IJISHO,
                        JOptionPane.PLAIN_MESSAGE);
            }
        });
    }

}
