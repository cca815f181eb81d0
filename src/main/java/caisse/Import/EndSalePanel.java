/*
 * Collects the last details of a sale in a Swing form and writes them into the Invoice object
 * passed in as toInsert2. The constructor fills lists of profit centers, pay types, print options
 * and currencies, and picks defaults from the database name, Main.devise and the client. It then
 * attaches listeners and lays out the grid. Clicking a pay type, a radio button or a lodging
 * profit center changes toInsert2 at once. The save button validates the TIN, applies a percentage
 * reduction once to the product prices and the totals, checks the cash/credit split or the change,
 * and only then copies the selections into toInsert2 and sets its niOk flag. Any of these
 * listeners can change toInsert2 in any order, so a later click overwrites what an earlier one
 * wrote.
 */
package caisse.Import;

import caisse.Hotel.DbMotel;
import caisse.Hotel.UneReservation;
import caisse.integration.Db_Integration;
import caisse.rra.RRA_PRINT2;
import caisse.tracker.TraceDb;

import com.google.zxing.WriterException;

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
import java.io.IOException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Also acts as the ActionListener of three of the radio buttons built in RadioButton, through
 * actionPerformed at the end of the class.
 */
public class EndSalePanel extends JPanel implements ActionListener {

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
     * The cash and credit parts of the split are set by the save handler and kept between clicks.
     * They are copied to the invoice only when every check passes.
     */
    double CASH2 = 0;
    double CREDIT2 = 0;
    double advance2 = 0;
    String profitCenter2 = "";
    String PRINT2 = "";
    double taux2 = 1;
    String Devise2 = "";

    /**
     * The caller's invoice, changed in place by the constructor and by every listener; this panel
     * never replaces it with a new object.
     */
    Invoice toInsert2;
    Client client;
    String IJISHO, MODE, clientTin2;

    /**
     * niOk is recomputed on each save click. reductionClicked makes the reduction run at most once
     * for the life of the panel, because the reduction rewrites product prices and invoice totals
     * in place.
     */
    boolean niOk = false, reductionClicked = false;
    /**
     * The same list object the caller passed, so the reduced prices written by the save handler
     * are visible to the caller as well.
     */
    LinkedList<Product> productList;
    JLabel totalTopay;

    /**
     * Holds the full profit-center list, so the search filter can rebuild any subset from it,
     * including the whole list again.
     */
    LinkedList<Variable> lesProfitCenter, lesPayTypes;
    /**
     * Filled with the ids from DbHandler.getInvoiceIds. It is shown and read only when Main.devise
     * is BIF or FBU, and a null result leaves it empty.
     */
    private JComboBox<Integer> invo_replacement;

    /**
     * Builds the panel used to finish a sale.
     */
    public EndSalePanel(DbHandler db, String IJISHO, Client client,
            LinkedList<Variable> lesProfitCenter, String[] printOption, String defaultPrint, String[] listdevise, String quittance,
            Invoice toInsert2, String MODE, LinkedList<Product> productList, LinkedList<Variable> lesPayTypes) {
        this.db = db;
        this.IJISHO = IJISHO;
        this.MODE = MODE;
        this.toInsert2 = toInsert2;
        this.client = client;
        this.productList = productList;
        // Only seeds the TIN text field; the save handler reads the field's text, not this value.
        clientTin2 = client.TAX_NUMBER;

        profitCenter = new JList();
        this.lesProfitCenter = lesProfitCenter;
        profitCenter.setListData(lesProfitCenter.toArray());
        // westPane later selects index 0 whatever happens here, so the first profit center starts
        // out selected even when there are several.
        if (lesProfitCenter.size() == 1) {
            profitCenter.setSelectedIndex(0);
        }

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
        // The default print choice is an index into the caller's printOption array, so that
        // array's order matters. The "agrot" and "sun" tests are case-sensitive; the hotel test is
        // not.
        if (DbHandler.dbName.contains("agrot") || DbHandler.dbName.toUpperCase().contains("HOTEL")) {
            PRINT.setSelectedIndex(1);
        } else if (DbHandler.dbName.contains("sun")) {
            PRINT.setSelectedIndex(4);
        } else {
            PRINT.setSelectedIndex(0);
        }

        // For lists longer than 15 products the user picks between two print formats. The answer
        // is selected by value, so it only matches if printOption holds the identical string.
        if (productList.size() > 15) {
            String PRINTID = (String) JOptionPane.showInputDialog(null,
                    productList.size() + l(Main.lang, "V_PRODUCT_LIST_LENGTH") + " > 15 \n" + l(Main.lang, "V_SELECT_NOT_EPSON"),
                    l(Main.lang, "V_IMPRESSION"), JOptionPane.WARNING_MESSAGE, null, new String[]{"EPSON", "A4"}, "EPSON");

            PRINT.setSelectedValue(PRINTID, true);
        }

        Devise = new JList();
        Devise.setListData(listdevise);
        // The client's sale currency is selected first. A BIF or FBU setting then forces index 1,
        // and GHS forces index 0, whatever the client uses.
        Devise.setSelectedValue(client.DEVISE_SALE, true);
        if (Main.devise != null && (Main.devise.equals("FBU") || Main.devise.equals("BIF"))) {
            Devise.setSelectedIndex(1);
        } else if (Main.devise != null && Main.devise.equals("GHS")) {
            Devise.setSelectedIndex(0);
        }

        System.out.println("------RED LIGTH-----------" + client.REDUCTION);
        // The save handler parses this field as an int, so a decimal value here fails that parse
        // and blocks the save.
        REDUCTION1 = new JTextField("" + client.REDUCTION);
        this.quittance = new JTextField(quittance);
        this.quittance.setBackground(Color.green);
        advance = new JTextField("0");

        // Any mode containing CASH starts with the amount received equal to the total, so the
        // change works out to zero unless the cashier edits it.
        if (MODE.contains("CASH")) {
            advance.setText("" + toInsert2.TOTAL4);
        }

        taux = new JTextField("1");
        // The rate comes from the client's currency as written, while deviseMouse later looks it
        // up with the name lowercased. A rate other than 1 is announced before the panel is shown.
        double rate = Db_Integration.getParamRate(client.DEVISE_SALE, db.stat);
        System.out.println(client.DEVISE_SALE + "   :   " + rate);
        if (rate != 1) {
            JOptionPane.showMessageDialog(REDUCTION1,
                    l(Main.lang, "V_THIS_INVOICE_WILL") + client.DEVISE_SALE);
        }
        taux.setText("" + rate);

        TIN = new JTextField(clientTin2);
        send = new JButton(l(Main.lang, "V_SAVE") + "  " + IJISHO);
        Integer[] listInv=DbHandler.getInvoiceIds(db.stat);
        if(listInv!=null)invo_replacement = new JComboBox<>(listInv);
        else invo_replacement = new JComboBox<>();

        // westPane must run before any save click, because it creates totalTopay, which the save
        // handler updates after a reduction.
        JPanel content = this;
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
     * GridLayout with 13 rows and 2 columns takes the components in label/value pairs. With the
     * replacement-invoice pair there are 26 cells, which fill the grid exactly; without that pair
     * the last row stays empty.
     */
    private void westPane(Container content) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(13, 2));
        panel.setPreferredSize(new Dimension(600, 400));
        panel.add(new JLabel(l(Main.lang, "V_THE_TOTAL") + IJISHO + "   " + MODE));
        // The save handler replaces this text with the old and the reduced totals once a reduction
        // is applied.
        totalTopay = new JLabel(""+RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005));
        panel.add(totalTopay);
        panel.add(new JLabel(l(Main.lang, "V_CLIENT") + ": "));
        panel.add(new JLabel("" + client.NOM_CLIENT));
        panel.add(new JLabel(l(Main.lang, "V_CLIENT_TIN") + ": "));
        panel.add(TIN);
        panel.add(new JLabel(l(Main.lang, "V_REDUCTION_RATE")));
        panel.add(REDUCTION1);
        // The search field sits in the label column of the profit-center row; typing in it filters
        // the list beside it through superSearchIt.
        panel.add(search);

        JScrollPane scrollPaneListI = new JScrollPane(profitCenter);
        scrollPaneListI.setPreferredSize(new Dimension(40, 40));
        profitCenter.setBackground(Color.YELLOW);
        profitCenter.setSelectedIndex(0);
        panel.add(scrollPaneListI);

        panel.add(new JLabel(l(Main.lang, "V_PAYMENT_TYPES")));
        JScrollPane scrollPaneList2 = new JScrollPane(payTypes);
        scrollPaneList2.setPreferredSize(new Dimension(40, 40));
        payTypes.setBackground(Color.BLUE);
        panel.add(scrollPaneList2);

        panel.add(new JLabel(l(Main.lang, "V_CASHI") + ":"));
        panel.add(advance);
        panel.add(new JLabel(l(Main.lang, "V_NUMREF")));
        panel.add(quittance);
        panel.add(new JLabel(l(Main.lang, "V_OPTIONS") + " " + l(Main.lang, "V_PRINT")));
        JScrollPane scrollPaneListT = new JScrollPane(PRINT);
        scrollPaneListT.setPreferredSize(new Dimension(40, 40));
        PRINT.setBackground(Color.pink);
        panel.add(scrollPaneListT);
        panel.add(new JLabel(l(Main.lang, "V_DEVISE")));
        JScrollPane scrollPaneListD = new JScrollPane(Devise);
        scrollPaneListD.setPreferredSize(new Dimension(40, 40));
        Devise.setBackground(Color.LIGHT_GRAY);
        panel.add(scrollPaneListD);

        panel.add(new JLabel(l(Main.lang, "V_EXCHANGE_RATE")));
        panel.add(taux);
        // Uses the same currency test as the save handler, which reads this combo only in that
        // case.
        if (Main.devise.equals("BIF") || Main.devise.equals("FBU")) {
            panel.add(new JLabel("Replacement invoice Id: "));
            panel.add(invo_replacement);
        }

        panel.add(RadioButton());

        panel.add(send);

        content.add(panel, BorderLayout.WEST);
    }

    /**
     * && binds tighter than ||, so a non-empty TIN must have 9 characters under FRW or RWF and 10
     * under FBU; other currencies have no length rule. An empty TIN always passes. A non-empty TIN
     * must also parse as a double unless the currency is GHS. For example, under RWF "12345678"
     * fails on length 8, and "12345678A" passes the length check but fails the parse.
     */
    boolean tinValidator(String tin_cl) {
        if (((tin_cl.length() != 9) && (tin_cl.length() != 0)) && (Main.devise.equals("FRW") || Main.devise.equals("RWF"))
                || ((tin_cl.length() != 10) && (tin_cl.length() != 0)) && Main.devise.equals("FBU")) {
            JOptionPane.showMessageDialog(null, tin_cl + l(Main.lang, "V_INVALID_TIN") + " : " + tin_cl.length());
            return false;
        } else if (tin_cl.length() != 0) {
            if (!Main.devise.equals("GHS")) {
                try {
                    Double.parseDouble(tin_cl);

                } catch (NumberFormatException e) {

                    JOptionPane.showMessageDialog(null, tin_cl + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_NOMBRE") + " " + e);
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * The save handler checks in this order: reduction and TIN, rate, the cash/credit split or the
     * change, the rate range, then the trace queue, and finally the list selections. Invoice
     * fields are written only when all of them pass.
     */
    private void send() {
        send.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    String quittance2 = quittance.getText().toUpperCase();
                    double rate = 1, reste = 0;
                    String clientin = TIN.getText();
                    // niOk starts true on each click, and every later check can only turn it
                    // false; the TIN check comes first, so its assignment cannot undo a later
                    // failure.
                    niOk = true;
                    try {
                        // If this parse fails, control jumps to the catch, skipping the TIN check,
                        // the rate parse and the payment checks.
                        int REDUCTION2 = Integer.parseInt(REDUCTION1.getText());
                        niOk = tinValidator(clientin);
                        // Any non-zero value below 100 is applied as a percent off each unit
                        // price. For example, 10% on a price of 1180, quantity 2 and tva 0.18
                        // gives rd = 0.9 and a reduction of (1180 - 1062) * 2 = 236. Its VAT part
                        // is 236 / 1.18 * 0.18 = 36, and the new price is 1062. Because
                        // reductionClicked is set even if a later check fails, a second click does
                        // not reduce the prices again.
                        if (REDUCTION2 != 0 && !reductionClicked) {
                            if (REDUCTION2 < 100) {
                                double reduction_total_cumulative = 0, reduction_tva_cumulative = 0;
                                for (int i = 0; i < productList.size(); i++) {
                                    double rd = (100 - REDUCTION2) / 100.0;
                                    System.out.println(rd);
                                    Product redPro = productList.get(i);
                                    double agabanuste = (redPro.currentPrice - redPro.currentPrice * rd) * redPro.qty;
                                    reduction_total_cumulative += agabanuste;
                                    // VAT part of the reduction
                                    double h = agabanuste / (1 + redPro.tva);
                                    reduction_tva_cumulative += h * redPro.tva;
                                    productList.get(i).currentPrice = redPro.currentPrice * rd;

                                }
                                DbHandler.dbName.toUpperCase();
                             
                                // Captured before the subtraction so the label can show both the
                                // old and the reduced total.
                                String before=""+RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005);
                                toInsert2.TOTAL4 = toInsert2.TOTAL4 - reduction_total_cumulative;
                                toInsert2.TVA4 = toInsert2.TVA4 - reduction_tva_cumulative;
                                // Stores the summed reduction amount cast to int, dropping any
                                // fraction, and not the percentage.
                                toInsert2.REDUCTION=(int)reduction_total_cumulative;

                                reductionClicked = true;
                                totalTopay.setText(before+"  RED: "+RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005));
                            } else {
                                JOptionPane.showMessageDialog(null, l(Main.lang, "V_ERROR") + " " + l(Main.lang, "V_REDUCTION"));
                                niOk = false;
                            }
                        }

                        // If the reduction field failed to parse, this line is skipped and rate
                        // stays 1, so the range check below passes.
                        rate = Double.parseDouble(taux.getText());

                        // In credit or delivery mode the advance is the cash part and must be
                        // strictly below the total. For example, a total of 10000 with 4000
                        // advanced gives CASH 4000 and CREDIT 6000, then a confirmation; answering
                        // No blocks the save. Advancing 10000 or more resets the cash to 0 and
                        // blocks.
                        if (MODE.contains("CREDIT") || MODE.contains(l(Main.lang, "V_LIVRAISON"))) {
                            CASH2 = Double.parseDouble(advance.getText());
                            if (CASH2 >= toInsert2.TOTAL4) {
                                CASH2 = 0;
                                JOptionPane.showMessageDialog(null,
                                        advance.getText() + " " + l(Main.lang, "V_TOO_MUCH") + " " + l(Main.lang, "V_THAN") + " " + l(Main.lang, "V_CREDIT") + "  " + toInsert2.TOTAL4);
                                niOk = false;
                            } else {
                                CREDIT2 = toInsert2.TOTAL4 - CASH2;
                                int n = JOptionPane.showConfirmDialog(
                                        advance,
                                        " " + MODE + " \n  " + l(Main.lang, "V_CHEZ") + " " + client.NOM_CLIENT + "  \n "
                                        + l(Main.lang, "V_TOTAL") + RRA_PRINT2.setVirgule(toInsert2.TOTAL4, 1, 0.005) + "  \n " + l(Main.lang, "V_CASH") + "  " + RRA_PRINT2.setVirgule(CASH2, 1, 0.005) + "   " + l(Main.lang, "V_CREDIT") + RRA_PRINT2.setVirgule(CREDIT2, 1, 0.005),
                                        "  " + l(Main.lang, "V_ATTENTION") + " ? ", JOptionPane.YES_NO_OPTION);
                                if (n != JOptionPane.YES_OPTION) {
                                    niOk = false;
                                }
                            }
                        } else {
                            // Every other mode goes through arahagije2. Money 10000 against a
                            // total of 9500 returns 500, which becomes CHANGE, while CASH is the
                            // total, not the money received. A negative result blocks the save.
                            // CREDIT2 is not changed on this path.
                            reste = arahagije2(Double.parseDouble(advance.getText()), toInsert2.TOTAL4);
                            if (reste >= 0) {
                                toInsert2.MONEY = Double.parseDouble(advance.getText());
                                System.out.println("toInsert2.MONEY " + toInsert2.MONEY);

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

                    // The accepted exchange rate range is 0 to 10000, both ends included.
                    if (rate < 0 || rate > 10000) {
                        JOptionPane.showMessageDialog(
                                null,
                                advance + " " + l(Main.lang, "V_NOT") + " " + l(Main.lang, "V_REDUCTION_RATE") + " " + rate
                        );
                        niOk = false;
                    }
                    // Unless this is a delivery invoice, TraceDb.isQueueIsClean must return true
                    // before the save is allowed.
                    if (!(IJISHO.equals(l(Main.lang, "V_LIVRAISONFACT"))) && !TraceDb.isQueueIsClean(db.stat, db.conn)) {
                        niOk = false;
                    }

                    if (niOk) {
                        if (profitCenter.getSelectedValue() != null) {
                            if (PRINT.getSelectedValue() != null) {
                                if (Devise.getSelectedValue() != null) {
                                    if (quittance2 != null) {

                                        toInsert2.REFERENCE = quittance2;
                                        // The list holds the Variable objects from
                                        // lesProfitCenter, so the cast holds and the name stored
                                        // is the center's nom.
                                        toInsert2.PROFIT_CENTER = "" + ((Variable) profitCenter.getSelectedValue()).nom;
                                        toInsert2.MONNAIE_INVOICE = "" + Devise.getSelectedValue();
                                        // The currency name goes to MONNAIE_INVOICE and its
                                        // numeric rate to DEVISE_INVOICE.
                                        toInsert2.DEVISE_INVOICE = rate;
                                        toInsert2.CASH = CASH2;
                                        toInsert2.CREDIT = CREDIT2;
                                        toInsert2.PRINT4 = "" + PRINT.getSelectedValue();
                                        toInsert2.RESTE = reste;
                                        toInsert2.client.TAX_NUMBER = clientin;

                                        // Set only on this success path; a later failed click does
                                        // not write niOk back, so the invoice keeps the value from
                                        // its last successful click.
                                        toInsert2.niOk = niOk;
                                        if(Main.devise.equals("BIF") || Main.devise.equals("FBU")){
                                            toInsert2.replacement_id = (Integer)invo_replacement.getSelectedItem();
                                        }

                                        // Turns green only once all the invoice fields above have
                                        // been written.
                                        send.setBackground(Color.green);
                                    } else {
                                        JOptionPane.showMessageDialog(null,
                                                l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_REFERENCE"),
                                                l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null,
                                            l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_SECTIONNE_DEVISE"),
                                            l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null,
                                        l(Main.lang, "V_VERIFIE_LA") + " " + l(Main.lang, "V_SELECTIO") + " " + l(Main.lang, "V_PRINT"),
                                        l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null,
                                    l(Main.lang, "V_SELECTIO") + " " + l(Main.lang, "V_PROFIT_CENTER"),
                                    l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, l(Main.lang, "V_VERIFIE_LA"),
                                l(Main.lang, "V_MAL_ECRIT"), JOptionPane.PLAIN_MESSAGE);
                    }

                }
            }
        });

    }

    /**
     * Only a mouse click refreshes the rate, and it overwrites any rate typed by hand; changing
     * the selection with the keyboard leaves the rate field as it was.
     */
    public void deviseMouse() {
        Devise.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                String selectedDevise = ("" + Devise.getSelectedValue()).toLowerCase();
                double rate = Db_Integration.getParamRate(selectedDevise, db.stat);
                System.out.println(selectedDevise + "   :   " + rate);
                taux.setText("" + rate);
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent ae) {
            }
        });
    }

    /**
     *
     * @param find
     */
    void superSearch(String find) {
        // The caller passes the query in upper case; spaces are removed and it is matched against
        // each center's nom and value in upper case. An empty query matches every center.
        // setListData installs a new model, which drops the current selection on each keystroke.
        LinkedList<Variable> res = new LinkedList<>();
        find = find.replaceAll(" ", "");
        for (int i = 0; i < lesProfitCenter.size(); i++) {
            Variable p = lesProfitCenter.get(i);
            if (p.nom.toUpperCase().contains(find) || p.value.toUpperCase().contains(find)) {
                res.add(p);
            }
        }
        profitCenter.setListData(res.toArray());
    }

    public void searchMouse() {
        search.addMouseListener(new MouseListener() {

            // Clearing the text does not re-run the filter, so the list keeps the subset from the
            // last search.
            public void mouseClicked(MouseEvent e) {
                String find = search.getText();
                System.out.println("findFinal: " + find);
                search.setText("");

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent ae) {
            }
        });
    }

    public void superSearchIt() {
        search.addKeyListener(new KeyListener() {
            public void actionPerformed(ActionEvent ae) {

            }

            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped fires before the character reaches the field, so the typed character is
                // appended to the current text to form the query. The hashCode of a one-character
                // string is that character's code, so 8 detects backspace, and the trailing
                // backspace character is then cut off.
                String cc = "" + e.getKeyChar();
                String find = (search.getText() + cc).toUpperCase();
                if (cc.hashCode() == 8 && find.length() > 0) {
                    find = find.substring(0, find.length() - 1);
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

    public void paymentTypeMouse() {
        payTypes.addMouseListener(new MouseListener() {

            // Writes the upper-cased pay type at once. For the tagged pay type it asks for a code,
            // builds a payment string from the code and the total, and renders it as a QR image.
            // The image file is named after the current timestamp with its colons removed. A
            // cancelled or empty code, or an exception while rendering, leaves
            // FINANCIAL_TRANSACTION_ID as it was.
            public void mouseClicked(MouseEvent e) {
                toInsert2.PAY_TYPE = ("" + payTypes.getSelectedValue()).toUpperCase();
                if (toInsert2.PAY_TYPE.contains("MOMO")) {
                    String momoCode = JOptionPane.showInputDialog(null, "Give MOMO Finacial code ID", "MOMO", JOptionPane.WARNING_MESSAGE);
                    if(momoCode != null && !momoCode.isEmpty()){
                        String longString = "*182*8*1*"+momoCode+"*"+toInsert2.getTOTAL4()+"#";
                        try {
                            ImageQR qr = new ImageQR(longString,250, 250, "QR_CODE/" + DbHandler.currentDate().replaceAll(":", "") + ".png", db);
                            // The dialog blocks until it is closed, and only then is the
                            // transaction id read back from the image object.
                            JOptionPane.showMessageDialog(null, qr);
                            toInsert2.FINANCIAL_TRANSACTION_ID="" + qr.financialTransactionId;
                        } catch (WriterException | IOException ex) {
                            Logger.getLogger(EndSalePanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });
    }

    public void profitMouse() {
        profitCenter.addMouseListener(new MouseListener() {

            // Only centers whose upper-cased text mentions a room, house, apartment or hotel go
            // through the room check; every other center is accepted as clicked.
            public void mouseClicked(MouseEvent e) {
                String selectedprofitCenter = ("" + profitCenter.getSelectedValue()).toUpperCase();
                if ((selectedprofitCenter.contains("ROOM") || selectedprofitCenter.contains("HOUSE"))
                        || selectedprofitCenter.contains("APPARTMENT") || selectedprofitCenter.contains("HOTEL")) {
                    String roomNumber = JOptionPane.showInputDialog(l(Main.lang, "V_OCCUPATION_NUMBER"));
                    // A cancelled or non-numeric room number cannot be checked, so the lodging
                    // center is dropped. Only reservations in the range from todayTime to EndTime
                    // with status OCCUPIED are fetched.
                    int room;
                    try {
                        room = Integer.parseInt(roomNumber);
                    } catch (NumberFormatException ex) {
                        profitCenter.clearSelection();
                        return;
                    }
                    LinkedList<UneReservation> liste = DbMotel.getReservations(room, DbHandler.todayTime(), DbHandler.EndTime(), " AND STATUT = 'OCCUPIED'", db.stat, db.conn);
                    UneReservation r = (UneReservation) JOptionPane.showInputDialog(null,
                            l(Main.lang, "V_FAIT_VOTRE"), l(Main.lang, "V_LES_RESERVATIONS"),
                            JOptionPane.QUESTION_MESSAGE, null,
                            liste.toArray(), "");
                    // The chosen reservation must be OCCUPIED and have the same NUM_AFFILIATION as
                    // this client. Its reference then replaces the receipt-number field, which the
                    // save handler stores as REFERENCE. On any failure the selection is cleared,
                    // so the save is refused for lack of a profit center.
                    if (r != null && r.statut.equals("OCCUPIED")) {

                        // check that the chosen reservation belongs to the current client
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
                                l(Main.lang, "V_POSTING_ERROR"),
                                JOptionPane.ERROR_MESSAGE);
                        profitCenter.clearSelection();

                    }
                }
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent ae) {
            }
        });
    }

    /**
     * All visible text is looked up through db.l with the current language and a message key.
     */
    private String l(String lang, String key) {
        return db.l(lang, key);
    }

    /**
     * Builds four grouped buttons, but only three are placed on the returned panel and forward to
     * actionPerformed. The credit button starts selected and stays off screen. The second button's
     * label key and action command key differ, so the mode written comes from the V_MOMO text.
     */
    public JPanel RadioButton() {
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

        // CRED is selected initially
        CRED.setSelected(true);

        //create group
        ButtonGroup group = new ButtonGroup();
        group.add(CRED);
        group.add(fact);
        group.add(pro);
        group.add(liv);

        //register  to use actionListener
        pro.addActionListener(this);
        liv.addActionListener(this);
        fact.addActionListener(this);

        JPanel radioPanel = new JPanel(new GridLayout(1, 4));
        radioPanel.add(pro);
        radioPanel.add(liv);
        radioPanel.add(fact);

        // A Swing component has only one parent, so when westPane adds the returned panel to the
        // grid, it is moved out of this position.
        add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);

        return radioPanel;
    }

    /**
     * Overwrites the invoice mode with the button's action command and shows it; the dialog's
     * answer changes nothing. The MODE field that the save handler tests is not touched, so the
     * cash/credit branch stays the same.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        toInsert2.MODE = e.getActionCommand();
        JOptionPane.showConfirmDialog(REDUCTION1, toInsert2.MODE);
    }

    /**
     * Returns the change when it is 0 or more and below 10000, and -1 otherwise, showing a message
     * either way. For example, money 10000 with a total of 9500 returns 500; 9000 returns -1 for
     * being too little; 25000 returns -1 because the change, 15500, is at least 10000. NaN fails
     * all three tests and reaches the final -1. Callers only test for a negative result.
     */
    double arahagije2(double money, double total) {
        double rest = money - total;

        if (rest >= 0 && rest < 10000) {
            JOptionPane.showMessageDialog(profitCenter,
                    " " + l(Main.lang, "V_SUBIZA") + "  \n " + RRA_PRINT2.setVirgule(rest, 1, 0.005), " " + l(Main.lang, "V_INT"),
                    JOptionPane.OK_OPTION);
            return rest;
        } else if (rest < 0) {
            JOptionPane.showMessageDialog(profitCenter,
                    money + " " + l(Main.lang, "V_NTAHAGIJE") + "...  " + l(Main.lang, "V_TOTAL") + "  : " + RRA_PRINT2.setVirgule(total, 1, 0.005),
                    " " + l(Main.lang, "V_INT"), JOptionPane.OK_OPTION);
            return -1;

        } else if (rest >= 10000) {
            JOptionPane.showMessageDialog(profitCenter,
                    money + " " + l(Main.lang, "V_NIMENSHI") + "...   " + l(Main.lang, "V_TOTAL") + "  : " + RRA_PRINT2.setVirgule(total, 1, 0.005),
                    " " + l(Main.lang, "V_INT"),
                    JOptionPane.OK_OPTION);
            return -1;

        }
        return -1;
    }

}
