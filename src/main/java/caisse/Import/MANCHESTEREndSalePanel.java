/*
 * Builds a Swing panel that gathers the closing details of a sale and writes them into the Invoice
 * passed in: profit center, payment type, currency and rate, client TIN, amount paid or advance,
 * reference and print layout. The constructor fills the lists from the caller's data, preselects
 * defaults from the database name and currency, attaches the listeners and then lays out the grid.
 * The save button runs every check (TIN, reduction, amounts, rate, trace queue) and copies the
 * selections into the invoice only when all of them pass. The invoice and the product list belong
 * to the caller, and the panel changes them in place rather than returning values.
 */
package caisse.Import;

import caisse.Hotel.DbMotel;
import caisse.Hotel.UneReservation;
import caisse.integration.Db_Integration;
import caisse.rra.RRA_PRINT2;
import caisse.tracker.TraceDb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The panel is itself the listener for three of the payment radio buttons, and it stores the
 * chosen action command in toInsert2.MODE.
 */
public class MANCHESTEREndSalePanel extends JPanel implements ActionListener {

    JList profitCenter, PRINT, Devise, payTypes;
    JTextField REDUCTION1, quittance, advance, taux, TIN;
    JTextField search = new JTextField("Search Center...");
    DbHandler db;
    JButton send;
    double rest2 = 0;
    String quittance2 = "";
    int REDUCTION2 = 0;
    boolean birashoste2 = false;
    /**
     * Filled during save and copied to the invoice; they keep their values between clicks, so
     * CREDIT2 stays at its last credit value (initially 0) when a cash save runs.
     */
    double CASH2 = 0, CREDIT2 = 0;
    double advance2 = 0;
    String profitCenter2 = "", PRINT2 = "";
    double taux2 = 1;
    String Devise2 = "";
    Invoice toInsert2;
    Client client;
    String IJISHO, MODE, clientTin2;
    /**
     * niOk is the outcome of the latest save click, and reductionClicked keeps the reduction from
     * being applied to the prices a second time.
     */
    boolean niOk = false, reductionClicked = false;
    LinkedList<Product> productList;
    JLabel totalTopay;
    /**
     * The full list is kept so that each search can filter from every profit center, not from an
     * already filtered view.
     */
    LinkedList<Variable> lesProfitCenter;
    LinkedList<Variable> lesPayTypes;

    /**
     * Sets up the panel state and widgets; the listeners are attached before westPane, which also
     * builds the radio buttons through RadioButton.
     */
    public MANCHESTEREndSalePanel(DbHandler db, String IJISHO, Client client, LinkedList<Variable> lesProfitCenter, String printOption[], String defaultPrint, String listdevise[], String quittance, Invoice toInsert2, String MODE, LinkedList<Product> productList, LinkedList<Variable> lesPayTypes) {
        this.db = db;
        this.IJISHO = IJISHO;
        this.MODE = MODE;
        this.toInsert2 = toInsert2;
        this.client = client;
        this.productList = productList;
        clientTin2 = client.TAX_NUMBER;
        profitCenter = new JList();
        this.lesProfitCenter = lesProfitCenter;
        // Selects the first center; on an empty list JList ignores index 0, and save then stops at
        // the profit center check.
        profitCenter.setListData(lesProfitCenter.toArray());
        profitCenter.setSelectedIndex(0);

        payTypes = new JList();
        this.lesPayTypes = lesPayTypes;
        payTypes.setListData(lesPayTypes.toArray());

        // A sole pay type is shown selected, so the invoice takes it as a click on it would.
        if (lesPayTypes.size() == 1) {
            payTypes.setSelectedIndex(0);
            toInsert2.PAY_TYPE = ("" + payTypes.getSelectedValue()).toUpperCase();
        }

        PRINT = new JList();
        PRINT.setListData(printOption);

        // The default print layout is picked by database name: index 1 when the name contains
        // "agrot" or, case-insensitively, "hotel", index 4 for "sun", otherwise index 0. The
        // indexes refer to the order of printOption.
        if (DbHandler.dbName.contains("agrot") || DbHandler.dbName.toUpperCase().contains("HOTEL")) {
            PRINT.setSelectedIndex(1);
        } else if (DbHandler.dbName.contains("sun")) {
            PRINT.setSelectedIndex(4);
        } else {
            PRINT.setSelectedIndex(0);
        }

        // With more than 15 products the user is asked to choose EPSON or A4, and the choice is
        // selected only if it matches an entry in printOption.
        if (productList.size() > 15) {
            String PRINTID = (String) JOptionPane.showInputDialog(null, productList.size() + l(Main.lang, "V_PRODUCT_LIST_LENGTH") + " > 15 \n"
                    + l(Main.lang, "V_SELECT_NOT_EPSON"),
                    l(Main.lang, "V_IMPRESSION"),
                    JOptionPane.WARNING_MESSAGE, null, new String[]{"EPSON", "A4"}, "EPSON");
            PRINT.setSelectedValue(PRINTID, true);
        }

        Devise = new JList();
        Devise.setListData(listdevise);
        // The client's sale currency is preselected, but when Main.devise is FBU or BIF index 1 is
        // forced instead.
        Devise.setSelectedValue(client.DEVISE_SALE, true);
        if (Main.devise != null) {
            if (Main.devise.equals("FBU") || Main.devise.equals("BIF")) {
                Devise.setSelectedIndex(1);
            }
        }

        System.out.println("------RED LIGTH-----------" + client.REDUCTION);
        REDUCTION1 = new JTextField("" + client.REDUCTION);
        this.quittance = new JTextField(quittance);
        this.quittance.setBackground(Color.green);
        advance = new JTextField("0");

        // In cash mode the paid amount starts at the invoice total, so the change starts at zero.
        if (MODE.contains("CASH")) {
            advance.setText("" + toInsert2.TOTAL4);
        }

        taux = new JTextField("1");
        // The rate for the client's currency fills the rate field that save reads; any rate other
        // than 1 triggers a warning that the invoice uses that currency.
        double rate = Db_Integration.getParamRate(client.DEVISE_SALE, db.stat);
        System.out.println(client.DEVISE_SALE + "   :   " + rate);
        if (rate != 1) {
            JOptionPane.showMessageDialog(REDUCTION1, l(Main.lang, "V_THIS_INVOICE_WILL") + client.DEVISE_SALE);
        }
        taux.setText("" + rate);
        TIN = new JTextField(clientTin2);
        send = new JButton(l(Main.lang, "V_SAVE  ") + IJISHO);
        Container content = this;
        deviseMouse();
        profitMouse();
        paymentTypeMouse();
        westPane(content);
        superSearchIt();
        searchMouse();
        send();
        setSize(600, 400);
        setVisible(true);
    }

    /**
     * Cells fill the grid left to right in the order they are added, so each label is directly
     * followed by its value or input.
     */
    private void westPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(8, 2));
        panel.setPreferredSize(new Dimension(600, 400));
        panel.add(new JLabel(l(Main.lang, "V_THE_TOTAL") + IJISHO + "   " + MODE));
        // Shows the total formatted by setVirgule; save rewrites this label when a reduction is
        // applied.
        totalTopay = new JLabel("" + RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005));
        panel.add(totalTopay);

        panel.add(new JLabel(l(Main.lang, "V_CLIENT") + ": "));
        panel.add(new JLabel("" + client.NOM_CLIENT));

        panel.add(new JLabel(l(Main.lang, "V_CLIENT_TIN") + ": "));
        panel.add(TIN);

        panel.add(new JLabel(l(Main.lang, "V_PAYMENT_TYPES")));

        JScrollPane scrollPaneList2 = new JScrollPane(payTypes);
        scrollPaneList2.setPreferredSize(new Dimension(40, 40));
        payTypes.setBackground(Color.BLUE);
        panel.add(scrollPaneList2);

        panel.add(new JLabel(l(Main.lang, "V_CASHI") + ":"));

        panel.add(advance);

        panel.add(new JLabel(l(Main.lang, "V_NUMREF")));

        panel.add(quittance);

        panel.add(RadioButton());

        panel.add(send);
        content.add(panel, "West");
    }

    /**
     * An empty TIN is accepted. Otherwise it must be 9 characters when Main.devise is FRW or RWF,
     * 10 when it is FBU (other currencies accept any length), and it must parse as a number. For
     * example, "12345678" under RWF is rejected with its length 8 shown.
     */
    boolean tinValidator(String tin_cl) {
        if (tin_cl.length() != 9 && tin_cl.length() != 0 && (Main.devise.equals("FRW") || Main.devise.equals("RWF"))
                || tin_cl.length() != 10 && tin_cl.length() != 0 && Main.devise.equals("FBU")) {
            JOptionPane.showMessageDialog(null, tin_cl + l(Main.lang, "V_INVALID_TIN") + " : " + tin_cl.length());
            return false;
        } else if (tin_cl.length() == 0) {
            return true;
        } else {
            try {
                Double.parseDouble(tin_cl);
                return true;

            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, tin_cl + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_NOMBRE") + " " + e);
                return false;

            }
        }

    }

    /**
     * Attaches the save handler. It validates in sequence, accumulates the outcome in niOk and
     * writes the invoice only at the end, so a failed click leaves the invoice fields untouched
     * except for any reduction already applied.
     */
    private void send() {

        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    String quittance2 = quittance.getText().toUpperCase();
                    double rate = 1;
                    double reste = 0;

                    String clientin = TIN.getText();
                    // niOk is set to true and then overwritten by the TIN result; every later
                    // check can only clear it.
                    niOk = true;
                    try {
                        int REDUCTION2 = Integer.parseInt(REDUCTION1.getText());
                        niOk = tinValidator(clientin);

                        // The reduction runs only on the first click that reaches it; later clicks
                        // skip it so prices are not cut again. A value of 100 or more is refused.
                        if (REDUCTION2 != 0 && !reductionClicked) {

                            if (REDUCTION2 < 100) {

                                double reduction_total_cumulative = 0;     // cumulative reduction
                                double reduction_tva_cumulative = 0;

                                // Each product's price is reduced individually; the totals accumulate the reduction over all products.
                                for (int i = 0; i < productList.size(); i++) {
                                    // Example: a 10% reduction gives rd = 0.9. A product at 1180
                                    // with qty 2 and tva 0.18 gives agabanuste = (1180 − 1062) × 2
                                    // = 236, its net part h = 236 / 1.18 = 200, and a VAT part of
                                    // 36.
                                    double rd = (100 - REDUCTION2) / (double) 100;
                                    System.out.println(rd);
                                    Product redPro = productList.get(i);
                                    DbHandler db = MANCHESTEREndSalePanel.this.db;
                                    DbHandler.dbName.toUpperCase();

                                    double agabanuste = ((redPro.currentPrice - (redPro.currentPrice * rd)) * redPro.qty);
                                    reduction_total_cumulative += agabanuste;
                                    double h = ((agabanuste) / (1 + redPro.tva));
                                    reduction_tva_cumulative += h * redPro.tva;
                                    // Only the in-memory price changes, so the product list passed
                                    // by the caller now holds the reduced prices.
                                    productList.get(i).currentPrice = redPro.currentPrice * rd;
                                    /*
                                    This calculation changes the price of the product in the program's memory, not in the database.*/
                                }

                                String before = "" + RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005);
                                // The invoice total and VAT drop by the summed amounts; REDUCTION
                                // stores the total cut truncated to an int, so 236.7 becomes 236.
                                toInsert2.TOTAL4 = toInsert2.TOTAL4 - reduction_total_cumulative;
                                toInsert2.TVA4 = toInsert2.TVA4 - reduction_tva_cumulative;
                                toInsert2.REDUCTION = (int) reduction_total_cumulative;
                                reductionClicked = true;
                                // The label keeps the pre-reduction total next to the reduced one.
                                totalTopay.setText(before + "  RED: " + RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005));

                            } else {
                                JOptionPane.showMessageDialog(null, l(Main.lang, "V_ERROR") + " " + l(Main.lang, "V_REDUCTION"));
                                niOk = false;
                            }
                        }

                        // If an earlier parse threw, this line is skipped and rate stays 1 for the
                        // range check below.
                        rate = Double.parseDouble(taux.getText());

                        // In credit or delivery mode the advance must be strictly below the total,
                        // and the rest becomes credit. For example, total 10000 with advance 4000
                        // gives CREDIT2 6000, then a Yes/No confirmation is shown; any answer but
                        // Yes cancels.
                        if (MODE.contains("CREDIT") || MODE.contains(l(Main.lang, "V_LIVRAISON"))) {
                            CASH2 = Double.parseDouble(advance.getText());
                            // An advance equal to the total is refused as well as a larger one.
                            if (CASH2 >= toInsert2.TOTAL4) {
                                CASH2 = 0;
                                JOptionPane.showMessageDialog(null, advance.getText() + " " + l(Main.lang, "V_TOO_MUCH") + " " + l(Main.lang, "V_THAN") + " " + l(Main.lang, "V_CREDIT") + "  " + toInsert2.TOTAL4);
                                niOk = false;
                            } else {
                                CREDIT2 = toInsert2.TOTAL4 - CASH2;
                                int n = JOptionPane.showConfirmDialog(advance, " " + MODE + " \n  " + l(Main.lang, "V_CHEZ") + " " + client.NOM_CLIENT + "  \n " + l(Main.lang, "V_TOTAL") + RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005) + "  \n "
                                        + l(Main.lang, "V_CASH") + "  " + RRA_PRINT2.setVirgule(CASH2, 1, 0.005) + "   " + l(Main.lang, "V_CREDIT") + RRA_PRINT2.setVirgule(CREDIT2, 1, 0.005), "  " + l(Main.lang, "V_ATTENTION") + " ? ", JOptionPane.YES_NO_OPTION);

                                if (n != JOptionPane.YES_OPTION) {
                                    niOk = false;
                                }
                            }
                        } else {
                            // In cash mode arahagije2 returns the change or -1. For example,
                            // paying 20000 on a total of 15000 gives 5000 change.
                            reste = arahagije2(Double.parseDouble(advance.getText()), toInsert2.TOTAL4);

                            if (reste >= 0) {
                                toInsert2.MONEY = Double.parseDouble(advance.getText());
                                System.out.println("toInsert2.MONEY " + toInsert2.MONEY);
                                // CASH counts the invoice total, not the money handed over; the
                                // excess is kept separately as CHANGE.
                                CASH2 = toInsert2.TOTAL4;
                                toInsert2.CHANGE = reste;
                            } else {
                                niOk = false;
                            }
                        }

                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, advance + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_NOMBRE") + " " + e);
                        niOk = false;
                    }

                    // The rate must lie between 0 and 10000 inclusive.
                    if (rate < 0 || rate > 10000) {
                        JOptionPane.showMessageDialog(null, advance + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_REDUCTION_RATE") + " " + rate);
                        niOk = false;
                    }
                    // Except for delivery invoices, the save is blocked while the trace queue is
                    // not clean.
                    if (!IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT"))) {
                        if (!TraceDb.isQueueIsClean(db.stat, db.conn)) {
                            niOk = false;
                        }
                    }

                    // The invoice fields are written only here, once every selection is present.
                    // toInsert2.niOk is set only on this path, so a failing click does not change
                    // it, and the green button signals success.
                    if (niOk) {
                        if (profitCenter.getSelectedValue() != null) {
                            if (PRINT.getSelectedValue() != null) {
                                if (Devise.getSelectedValue() != null) {
                                    if (quittance2 != null) {
                                        toInsert2.REFERENCE = quittance2;
                                        // The profit center is stored by its Variable name, not by
                                        // its display text.
                                        toInsert2.PROFIT_CENTER = "" + ((Variable) profitCenter.getSelectedValue()).nom;
                                        toInsert2.MONNAIE_INVOICE = "" + Devise.getSelectedValue();
                                        toInsert2.DEVISE_INVOICE = rate;
                                        toInsert2.CASH = CASH2;
                                        toInsert2.CREDIT = CREDIT2;
                                        toInsert2.PRINT4 = "" + PRINT.getSelectedValue();
                                        // RESTE holds the change from cash mode; in credit mode it
                                        // stays 0.
                                        toInsert2.RESTE = reste;
                                        toInsert2.client.TAX_NUMBER = clientin;
                                        toInsert2.niOk = niOk;
                                        send.setBackground(Color.green);
                                    } else {
                                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_REFERENCE"), l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_SECTIONNE_DEVISE"), l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                                }

                            } else {
                                JOptionPane.showMessageDialog(null, l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_SELECTIO") + " " + l(Main.lang, "V_PRINT"), l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, l(Main.lang, "V_SELECTIO") + " " + l(Main.lang, "V_PROFIT_CENTER"), l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_VERIFIE_LA"), l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * Clicking a currency looks up its rate under the lowercased name and puts it in the rate
     * field, which save parses later.
     */
    public void deviseMouse() {
        Devise.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String selectedDevise = ("" + Devise.getSelectedValue()).toLowerCase();
                double rate = Db_Integration.getParamRate(selectedDevise, db.stat);
                System.out.println(selectedDevise + "   :   " + rate);
                taux.setText("" + rate);
            }

            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }
        });
    }

    /**
     * Keeps profit centers whose uppercased name or value contains the search text with spaces
     * removed. For example, "BAR " matches "Main bar". An empty search restores the full list.
     */
    void superSearch(String find) {

        LinkedList<Variable> res = new LinkedList();
        find = find.replaceAll(" ", "");
        for (int i = 0; i < lesProfitCenter.size(); i++) {
            Variable p = lesProfitCenter.get(i);
            if (p.nom.toUpperCase().contains(find) || p.value.toUpperCase().contains(find)) {
                res.add(p);
            }

        }
        profitCenter.setListData(res.toArray());

    }

    /**
     * Clicking the search field only empties its text; the filtered list stays as it was.
     */
    public void searchMouse() {
        search.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String find = search.getText();
                System.out.println("findFinal: " + find);
                search.setText("");
            }

            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }
        });
    }

    /**
     * Live filtering of profit centers as the user types in the search field.
     */
    public void superSearchIt() {
        search.addKeyListener(new KeyListener() {

            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped listeners run before the field's text is updated, so the typed
                // character is appended by hand to get the text that is about to appear.
                String cc = "" + e.getKeyChar();
                String find = (search.getText() + cc).toUpperCase();
                // A backspace arrives as the character with code 8, which equals VK_BACK_SPACE.
                // Dropping the last character removes the appended backspace, so the filter uses
                // the text as it was before the deletion.
                if (cc.hashCode() == KeyEvent.VK_BACK_SPACE) {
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

    /**
     * Payment type selection; a sole type was already set in the constructor.
     */
    public void paymentTypeMouse() {

        payTypes.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                // A click sets the pay type again; a sole pay type was already set by the
                // constructor.
                toInsert2.PAY_TYPE = ("" + payTypes.getSelectedValue()).toUpperCase();
                // A MOMO payment asks for the transaction ID; a cancelled or empty answer keeps
                // any earlier ID on the invoice.
                if (toInsert2.PAY_TYPE.contains("MOMO")) {
                    String transactionId = JOptionPane.showInputDialog(null, "Give MOMO Finacial transaction ID", "MOMO", JOptionPane.WARNING_MESSAGE);
                    if (transactionId != null && !transactionId.isEmpty()) {
                        toInsert2.FINANCIAL_TRANSACTION_ID = transactionId;
                    }
                }

            }

            public void mouseEntered(MouseEvent e) {

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {

            }

            public void mouseExited(MouseEvent e) {
            }
        });

    }

    /**
     * Lodging centers (names containing ROOM, HOUSE, APPARTMENT or HOTEL) are kept only when the
     * client occupies the room given. The chosen reservation's reference then replaces the
     * reference field, and in every other case the selection is cleared.
     */
    public void profitMouse() {
        profitCenter.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                String selectedprofitCenter = ("" + profitCenter.getSelectedValue()).toUpperCase();
                if (selectedprofitCenter.contains("ROOM") || selectedprofitCenter.contains("HOUSE") || selectedprofitCenter.contains("APPARTMENT") || selectedprofitCenter.contains("HOTEL")) {
                    String roomNumber = JOptionPane.showInputDialog(l(Main.lang, "V_OCCUPATION_NUMBER"));
                    // A cancelled or non-numeric room number cannot be checked, so the lodging
                    // center is dropped and save fails the profit center check.
                    int room;
                    try {
                        room = Integer.parseInt(roomNumber);
                    } catch (NumberFormatException ex) {
                        profitCenter.clearSelection();
                        return;
                    }
                    // Only reservations for that room between today and the end time with status
                    // OCCUPIED are offered.
                    LinkedList<UneReservation> liste = DbMotel.getReservations(room, DbHandler.todayTime(), DbHandler.EndTime(), " AND STATUT = 'OCCUPIED'", db.stat, db.conn);
                    UneReservation r = (UneReservation) JOptionPane.showInputDialog(null, l(Main.lang, "V_FAIT_VOTRE"), l(Main.lang, "V_LES_RESERVATIONS"), JOptionPane.QUESTION_MESSAGE, null, liste.toArray(), "");
                    if (r != null && r.statut.equals("OCCUPIED")) {
                        // The reservation must belong to this client, matched by affiliation
                        // number.
                        if (r.client.NUM_AFFILIATION.equals(client.NUM_AFFILIATION)) {
                            System.out.println(roomNumber + "   WABYUMVISE BIBERA AHA:   " + r);
                            String newReference = r.getMyReference();
                            System.out.println(roomNumber + "   :   " + newReference);
                            quittance.setText(newReference);
                        } else {
                            JOptionPane.showMessageDialog(REDUCTION1,
                                    l(Main.lang, "V_POSTING_SALES") + "#" + roomNumber + l(Main.lang, "V_FAIL") + " \n" + l(Main.lang, "V_DIFF_PERSON") + client.NOM_CLIENT,
                                    l(Main.lang, "V_POSTING_ERROR"), JOptionPane.ERROR_MESSAGE);
                            profitCenter.clearSelection();
                        }
                    } else {
                        JOptionPane.showMessageDialog(REDUCTION1,
                                l(Main.lang, "V_POSTING_SALES") + "#" + roomNumber + l(Main.lang, "V_FAIL") + " \n" + l(Main.lang, "V_NO_CURRENT_OCCUPIED"),
                                l(Main.lang, "V_POSTING_ERROR"), JOptionPane.ERROR_MESSAGE);
                        profitCenter.clearSelection();
                    }
                }
            }

            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }
        });
    }

    /**
     * Looks up the display text for a key in the given language through the database handler.
     */
    private String l(String lang, String var) {
        return db.l(lang, var);
    }

    /**
     * Records the picked payment radio as the invoice mode; the dialog only displays it, and its
     * answer is not used.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        toInsert2.MODE = e.getActionCommand();
        JOptionPane.showConfirmDialog(REDUCTION1, toInsert2.MODE);
    }

    /**
     * CRED starts selected in the group but is neither placed in the row nor listened to, so
     * toInsert2.MODE changes only when one of the other three buttons is picked.
     */
    public JPanel RadioButton() {
        //Create radio buttons.
        JRadioButton CRED = new JRadioButton(l(Main.lang, "V_CREDIT"));
        CRED.setMnemonic(KeyEvent.VK_P);
        CRED.setActionCommand(l(Main.lang, "V_CREDIT"));

        JRadioButton pro = new JRadioButton(l(Main.lang, "V_INEZA"));
        pro.setMnemonic(KeyEvent.VK_P);
        pro.setActionCommand(l(Main.lang, "V_MOMO"));

        JRadioButton liv = new JRadioButton(l(Main.lang, "V_VISA"));
        liv.setMnemonic(KeyEvent.VK_L);
        liv.setActionCommand(l(Main.lang, "V_VISA"));

        JRadioButton fact = new JRadioButton(l(Main.lang, "V_MASTER"));
        fact.setMnemonic(KeyEvent.VK_F);
        fact.setActionCommand(l(Main.lang, "V_MASTER"));

        CRED.setSelected(true);

        //Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(CRED);
        group.add(fact);
        group.add(pro);
        group.add(liv);

        pro.addActionListener(this);
        liv.addActionListener(this);
        fact.addActionListener(this);

        //Put the radio buttons in a row in a panel.
        JPanel radioPanel = new JPanel(new GridLayout(1, 4));
        radioPanel.add(pro);
        radioPanel.add(liv);
        radioPanel.add(fact);
        // This add is undone when westPane puts the returned panel into its grid, since an AWT
        // component has only one parent.
        add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);
        return radioPanel;
    }

    // Returns the change to give back, or -1 when the amount is too small or exceeds the total by 10000 or more.
    double arahagije2(double money, double total) {
        // For example, with a total of 15000, paying 20000 returns 5000, paying 10000 returns -1
        // (too little), and paying 30000 returns -1 because 15000 in change reaches the limit.
        double rest = money - total;
        if (rest >= 0 && rest < 10000) {
            JOptionPane.showMessageDialog(profitCenter, " " + l(Main.lang, "V_SUBIZA") + "  \n " + RRA_PRINT2.setVirgule(rest, 1, 0.005), " " + l(Main.lang, "V_INT"), JOptionPane.ERROR_MESSAGE);
            return rest;
        } else if (rest < 0) {
            JOptionPane.showMessageDialog(profitCenter, money + " " + l(Main.lang, "V_NTAHAGIJE") + "...  " + l(Main.lang, "V_TOTAL") + "  : " + RRA_PRINT2.setVirgule(total, 1, 0.005), " " + l(Main.lang, "V_INT"), JOptionPane.ERROR_MESSAGE);
            return -1;
        } else if (rest >= 10000) {
            JOptionPane.showMessageDialog(profitCenter, money + " " + l(Main.lang, "V_NIMENSHI") + "...   " + l(Main.lang, "V_TOTAL") + "  : " + RRA_PRINT2.setVirgule(total, 1, 0.005), " " + l(Main.lang, "V_INT"), JOptionPane.ERROR_MESSAGE);
            return -1;
        } else {
            return -1;
        }
    }
}
