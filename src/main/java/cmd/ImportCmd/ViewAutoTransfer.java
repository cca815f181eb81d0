/*
 * Builds a panel with one row per depot that holds expired lots, plus a "SEND ALL" button. Each
 * row shows the depot, its lot count, a VIEW button that opens the lots in a table and a SEND
 * button. A transfer first checks the depot's lots for duplicates with checkLotExist. It then
 * loads them into the cashier's basket, with the depot as origin and main.depot as destination,
 * and completes through main.finishVir. The exp.transfered flags and the disabled buttons stop the
 * send-all path from sending a depot again.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ViewAutoTransfer extends JPanel {

    private final HashMap<String, ExpireAutoTransfer> depotLots;
    private JButton btnTransferAll;
    private Main main;
    /**
     * Indexed by ExpireAutoTransfer.index, which draw assigns in map iteration order, so
     * transferAll can find each depot's button again.
     */
    private JButton[] btnDepts;
    boolean hotel = false;

    ViewAutoTransfer(HashMap<String, ExpireAutoTransfer> depotLots, Main main) {

        this.depotLots = depotLots;
        this.main = main;
        draw();
        // Set after draw, but the listeners read the field when clicked, so they see this value.
        // It is true only when the parameter equals "YES".
        hotel = main.cashier.db.getParam("CHECK_LOT_BASKET_VIREMENT", "RUN").equals("YES");

    }

    void draw() {
        final int width = 600;
        final int height = 400;

        final JPanel main = new JPanel();
        main.setPreferredSize(new Dimension(width, height));

        final JPanel north = new JPanel();
        // Lot rows get 80% of the height, 320 pixels, and the send-all area gets the remaining 80.
        north.setPreferredSize(new Dimension(width, (int) (height * 0.8)));

        final JPanel south = new JPanel();
        south.setPreferredSize(new Dimension(width, (int) (height * 0.2)));

        int rows = depotLots.size();

        // One column with one row per depot. An empty map gives zero rows, which GridLayout
        // accepts because the column count is nonzero.
        north.setLayout(new GridLayout(rows, 1, 2, 2));

        btnDepts = new JButton[rows];

        int i = 0;
        for (Map.Entry map : depotLots.entrySet()) {
            JPanel pnl = new JPanel();
            pnl.setPreferredSize(new Dimension(width, 50));

            ExpireAutoTransfer exp = (ExpireAutoTransfer) map.getValue();
            exp.index = i;
            JLabel lblDepot = new JLabel(exp.getDepot());
            Font f = new Font("Arial", Font.BOLD, 15);
            lblDepot.setFont(f);
            JLabel lblLoTSIZE = new JLabel("Expired lot: " + (exp.getLots().size()));
            lblLoTSIZE.setFont(f);

            JButton btnView = new JButton("VIEW");
            btnView.setBackground(Color.orange);
            btnView.addActionListener((e) -> {
                ViewDepotExpired(exp);
            });

            pnl.setLayout(new GridLayout(1, 3));

            JPanel pnlButs = new JPanel();
            pnlButs.setLayout(new BorderLayout());
            btnDepts[exp.index] = new JButton("SEND");

            btnDepts[exp.index].setBackground(new Color(209, 245, 243));
            btnDepts[exp.index].addActionListener((ActionEvent ae) -> {
                int choix = JOptionPane.showConfirmDialog(null, "WOULD YOU LIKE TO TRANSFER ALL EXPIRED FROM " + exp.getDepot(), "CONFIRM TRANSFER", JOptionPane.YES_NO_OPTION);
                if (choix == JOptionPane.YES_OPTION) {
                    boolean check = checkLotExist(hotel, exp.getLots());
                    // The && makes the transfer run only after the duplicate check passes. The
                    // button is disabled only when finishVir reports success.
                    if (check && transferDepotImwe(exp)) {

                        exp.transfered = true;
                        ((JButton) ae.getSource()).setEnabled(false);
                    }
                }

            });

            pnlButs.add(btnView, BorderLayout.NORTH);
            pnlButs.add(btnDepts[exp.index], BorderLayout.CENTER);

            i++;

            pnl.add(lblDepot);
            pnl.add(lblLoTSIZE);
            pnl.add(pnlButs);
            north.add(pnl);

        }

        btnTransferAll = new JButton("SEND ALL");
        btnTransferAll.setPreferredSize(new Dimension(100, 40));
        btnTransferAll.setBackground(new Color(209, 245, 243));
        south.add(btnTransferAll);

        main.add(north);
        main.add(south);

        // Only attaches the listener, so it must follow the creation of btnTransferAll.
        transferAll();
        add(main);

    }

    /**
     * On confirmation, each depot not yet transferred is announced, checked and, if the check
     * passes, transferred. Its SEND button is then disabled whatever the transfer returned. Depots
     * already transferred only produce an information message.
     */
    private void transferAll() {
        btnTransferAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                int choix = JOptionPane.showConfirmDialog(null, main.cashier.db.l(Main.lang, "V_LIKE_TO_TRANSFER"),
                        main.cashier.db.l(Main.lang, "V_TRANSFER"),
                        JOptionPane.YES_NO_OPTION);

                if (choix == JOptionPane.YES_OPTION) {

                    System.out.println(" hotel : " + hotel);
                    for (Map.Entry map : depotLots.entrySet()) {

                        ExpireAutoTransfer exp = (ExpireAutoTransfer) map.getValue();
                        System.out.println(exp.getDepot() + " ~~ " + exp.transfered);

                        if (!exp.transfered) {
                            JOptionPane.showMessageDialog(null, main.cashier.db.l(Main.lang, "V_DEPOT")
                                    + " ( " + exp.getDepot() + " ) -> "
                                    + main.cashier.db.l(Main.lang, "V_TRANSFERING")
                                    + " -> " + exp.getLots().size());

                            boolean check = checkLotExist(hotel, exp.getLots());
                            System.out.println(" exist " + check);

                            if (check) {

                                exp.transfered = transferDepotImwe(exp);
                                System.out.println(" transfered transfered " + exp.transfered);
                                btnDepts[exp.index].setEnabled(false);
                            }

                        } else {

                            JOptionPane.showMessageDialog(null, main.cashier.db.l(Main.lang, "V_DEPOT")
                                    + " (" + exp.getDepot() + ") " + main.cashier.db.l(Main.lang, "V_DATA") + " "
                                    + main.cashier.db.l(Main.lang, "V_TRANSFERED") + " "
                                    + main.cashier.db.l(Main.lang, "V_ALREADY"),
                                    main.cashier.db.l(Main.lang, "V_TRANSFER"),
                                    JOptionPane.INFORMATION_MESSAGE);

                        }

                    }
                }
            }

        });
    }

    /**
     * Lists with zero or one lot pass without checks. Otherwise every lot is compared against the
     * others, and the check stops at the first conflict.
     */
    boolean checkLotExist(boolean hotel, LinkedList<Lot> lots) {
        boolean hariIzigongana = true;
        if (lots.size() != 1 && !lots.isEmpty()) {
            for (int i = 0; i < lots.size(); i++) {
                Lot l = lots.get(i);
                hariIzigongana = lotUniquesVirement(l, l.PROD.productCode, hotel, lots);
                if (!hariIzigongana) {
                    return false;
                }
            }
            return hariIzigongana;
        } else {
            return true;
        }
    }

    /**
     * Compares lot with every other position, skipping the one indexOf(lot) returns. The result is
     * false when lot has an ID_LOTS shorter than two characters, with an error dialog. It is also
     * false when the flag is set and a lot with the same product id is equal by Lot.equal, with a
     * "blocked" dialog. Without a dialog, it is false when ID_LOTS, product id and BON_LIVRAISON
     * all match.
     */
    boolean lotUniquesVirement(Lot lot, int id, boolean depot_isanzwe, LinkedList<Lot> lotuniques) {

        for (int j = 0; j < lotuniques.size(); j++) {
            if (j != lotuniques.indexOf(lot)) {
                Lot lot1 = lotuniques.get(j);
                if (lot == null || lot.ID_LOTS.length() < 2) {
                    JOptionPane.showMessageDialog(null, main.cashier.db.l(Main.lang, "V_IKIRANGONUBUSA"),
                            main.cashier.db.l(Main.lang, "V_ERROR"), JOptionPane.PLAIN_MESSAGE);
                    return false;
                } else {
                    System.out.println("lot og " + lot.toString3());
                    System.out.println("lot1 to compare " + lot1.toString3());

                    if (depot_isanzwe && lot1.ID_PRODUCT == id && lot1.equal(lot)) {
                        JOptionPane.showMessageDialog(null, lot1.CODE_LOT + " " + lot1.PROD.productName + "  TRANSFER BLOCKED BY SIMILARITY");
                        return false;
                    } else if (lot1.ID_LOTS.equals(lot.ID_LOTS) && lot1.ID_PRODUCT == id && lot1.BON_LIVRAISON.equals(lot.BON_LIVRAISON)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }

    /**
     * The order matters: the basket is restarted and the depot panel refreshed before origin and
     * destination are set. The total and product list are loaded before finishVir, whose result
     * tells the caller whether to mark the depot transferred.
     */
    private boolean transferDepotImwe(ExpireAutoTransfer exp) {
        main.cashier.basketStart("");
        main.getDepotsPanel();
        main.cashier.db.depotDestination = main.depot;
        main.cashier.db.depotOrigine = exp.getDepot();
        main.group.clearSelection();

        double tot = gettotal(exp.getLots());
        main.setTotal(tot);
        // The depot's lot list itself becomes the basket contents.
        main.cashier.current.productList = exp.getLots();
        System.out.println("list size " + main.cashier.current.getProductList().size()
                + " virement total " + tot);
        return main.finishVir();
    }

    /**
     * Sums QTY_START * PRICE, for example 10 × 2.5 plus 4 × 1.0 gives 29.0. An empty list gives 0.
     */
    private double gettotal(LinkedList<Lot> lots) {
        double to = 0;
        for (Lot lot : lots) {
            System.out.println(lot.CODE_LOT + " lot start: "
                    + lot.QTY_START + " lot live: " + lot.QTY_LIVE + " lot price: " + lot.PRIX_REVIENT);
            to += lot.QTY_START * lot.PRICE;
        }
        System.out.println(" total : " + to);
        return to;
    }

    private void ViewDepotExpired(ExpireAutoTransfer exp) {
        showJTable JPerime = new showJTable(VoirFichier.lot(exp.getLots()));

        // The dialog only displays the table, and the button chosen is ignored.
        JOptionPane.showConfirmDialog(null, JPerime, "PERIME, Depot : " + exp.getDepot(),
                JOptionPane.YES_NO_CANCEL_OPTION);
    }
}
