/*
 * Builds a Swing window that reports on one article, identified by a lot code and a product id,
 * from a Derby database reached over the network. The constructor opens one shared connection.
 * draw then lays out a north row (entries, deliveries, invoices, outgoing) and a south row
 * (supplier side, summary, client side). Each pane builder makes ShowDatabase views on one table,
 * stores their totals in heading/value label pairs and keeps some of their lot lists in fields.
 * summaryPane must run after every other builder, because it arranges those labels, adds per-depot
 * stock sums and creates the MVT STOCK button. Clicking that button merges the stored incoming and
 * outgoing lot lists by date into a table with a running balance.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Rapport_Article extends JFrame {

    /**
     * Window height and width, used as setSize(WIDT, LENTH) and split into pane sizes by northPane
     * and southPane.
     */
    int LENTH = 700;
    int WIDT = 1200;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    String connectionURL;
    String server;
    String dbName;
    /**
     * qteCmd comes from the COMMANDE view in frssPane. qteStock and qtePerime are filled from
     * depot sums in summaryPane, and all three feed the totals row there.
     */
    int qteCmd;
    int qteStock;
    int qtePerime;
    /**
     * Kept as a field because summaryPane asks it for the depot list and the per-depot sums.
     */
    ShowDatabase facture;
    /**
     * Each xxL/xxLR pair is a heading and its total, created by one pane builder and placed in the
     * grid by summaryPane, so every pair summaryPane adds must exist before it runs.
     */
    JLabel mveL;;
    JLabel mveLR;;
    JLabel mvsL;
    JLabel mvsLR;
    JLabel livL;
    JLabel livLR;

    JLabel faL;
    JLabel faLR;
    JLabel proL;
    JLabel proLR;
    JLabel mqaL;
    JLabel mqaLR;

    JLabel ddeL;
    JLabel ddeLR;
    JLabel cmdL;
    JLabel cmdLR;
    JLabel retL;
    JLabel retLR;
    JLabel invL;
    JLabel invLR;
    JLabel virL;
    JLabel virLR;
    JLabel livVL;
    JLabel livVLR;

    /**
     * Lot lists taken from the views; mvt merges the first four as incoming rows and faLot,
     * livVLot and mvsLot as outgoing rows.
     */
    LinkedList<Lot> mveLot;
    LinkedList<Lot> retLot;
    LinkedList<Lot> invLot;
    LinkedList<Lot> livVLot;

    LinkedList<Lot> livLot;
    LinkedList<Lot> faLot;
    LinkedList<Lot> mvsLot;

    JButton viewMvt;
    JButton printMvt;
    JButton div1;
    JButton div2;
    String code;
    int id_product;

    Rapport_Article(String server, String dbName, String code, int id_product) {
        this.code = code;
        this.id_product = id_product;
        this.dbName = dbName;
        this.server = server;
        // Derby network URL on port 1527; create=false makes the connection fail when the database
        // does not exist, rather than creating an empty one.
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        try {
            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();
        } catch (Throwable e) {
            // Throwable is caught, so a missing driver is reported in the same dialog as a refused
            // connection.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL " + connectionURL + "\n" + e);
        }
        // draw() must run before viewMvt(), because the viewMvt button is created inside
        // summaryPane during draw(). After a failed connection, told to the user above, conn is
        // null when the panes run their queries, and they show nothing.
        draw();
        viewMvt();
    }

    public void draw() {
        setTitle("Ishyiga JBuilder");
        Container content = getContentPane();
        // North pane first, then south, because summaryPane in the south reads the facture view
        // and labels built by the north panes.
        JPanel panel = new JPanel();
        panel.add(northPane());
        panel.add(southPane());
        content.add(panel);
        setSize(WIDT, LENTH);
        setVisible(true);
    }

    /**
     * 2x2 grid of half-size views; labels and lists built here are read later by summaryPane and
     * mvt. The filters are fragments beginning with AND, with the code quoted through sqlText.
     */
    JPanel entrePane(int w, int h) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.yellow);
        panel.setLayout(new GridLayout(2, 2));

        ShowDatabase panel1 = new ShowDatabase(conn, "SCAN_STOCK", " AND CODE_LOT='" + sqlText(code) + "'", w / 2, h / 2);
        panel1.setToolTipText("INVENTAIRE ");
        panel.add(panel1);
        invL = new JLabel("INVENTAIRE");
        invLR = new JLabel("" + panel1.totalQte());
        invLot = panel1.lotToView;

        ShowDatabase panel2 = new ShowDatabase(conn, "VIREMENT", " AND CODE_LOT='" + sqlText(code) + "'", w / 2, h / 2);
        panel2.setToolTipText("VIREMENT ");
        virL = new JLabel("VIREMENT");
        virLR = new JLabel("" + panel2.totalQte());
        panel.add(panel2);

        ShowDatabase panel3 = new ShowDatabase(conn, "BON_MVT_IN", " AND CODE_LOT='" + sqlText(code) + "'", w / 2, h / 2);
        panel3.setToolTipText("MVT D'ENTRÉE ");
        mveL = new JLabel("MVT D'ENTRÉE");
        mveLR = new JLabel("" + panel3.totalQte());
        panel.add(panel3);
        mveLot = panel3.lotToView;

        ShowDatabase panel4 = new ShowDatabase(conn, "BON_RETOUR", " AND CODE_RETOUR='" + sqlText(code) + "'", w / 2, h / 2);
        panel4.setToolTipText("BON RETOUR ");
        retL = new JLabel("BON RETOUR");
        retLR = new JLabel("" + panel4.totalQte());
        panel.add(panel4);
        return panel;
    }

    JPanel livraisonPane(int w, int h) {

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.blue);
        // A single full-size view; its lot list is printed to standard output by spl and kept for
        // the incoming merge in mvt.
        ShowDatabase panel1 = new ShowDatabase(conn, "BON_LIVRAISON", " AND CODE_LOT='" + sqlText(code) + "'", w, h);
        panel1.setToolTipText("LIVRAISON ");
        livL = new JLabel("LIVRAISON");
        livLR = new JLabel("" + panel1.totalQte());
        panel.add(panel1);
        livLot = panel1.lotToView;
        spl(livLot);
        return panel;
    }

    JPanel facturePane(int w, int h) {

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.CYAN);

        // Filters on CODE_UNI rather than CODE_LOT, with the same code value.
        facture = new ShowDatabase(conn, "INVOICE", " AND CODE_UNI='" + sqlText(code) + "'", w, h);
        facture.setToolTipText("FACTURE ");
        faL = new JLabel("FACTURE");
        faLR = new JLabel("" + facture.totalQte());

        panel.add(facture);

        faLot = facture.lotToView;
        return panel;
    }

    JPanel sortiePane(int w, int h) {

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setLayout(new GridLayout(2, 1));

        // Two stacked half-height views; the first is matched on CODE_UNI, while the SORTIE view
        // matches the numeric id_product without quotes.
        ShowDatabase panel1 = new ShowDatabase(conn, "LIV_INVOICE2", " AND CODE_UNI='" + sqlText(code) + "'", w, h / 2);
        panel1.setToolTipText("LIVRAISON VENTE ");
        livVL = new JLabel("LIVRAISON VENTE");
        livVLR = new JLabel("" + panel1.totalQte());
        panel.add(panel1);
        livVLot = panel1.lotToView;
        spl(livVLot);

        ShowDatabase panel2 = new ShowDatabase(conn, "SORTIE", " AND id_product=" + id_product, w, h / 2);
        panel2.setToolTipText("MVT SORTIE ");
        mvsL = new JLabel("MVT SORTIE");
        mvsLR = new JLabel("" + panel2.totalQte());
        panel.add(panel2);
        mvsLot = panel2.lotToView;

        return panel;
    }

    JPanel northPane() {
        // With the defaults, h = 700*4/7 = 400 and the four widths are 342, 308, 342 and 171,
        // which sum to 1163, under the 1200 frame width.
        int w = WIDT;
        int h = (LENTH * 4) / 7;

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.green);
        panel.add(entrePane((w * 2) / 7, h));
        panel.add(livraisonPane((int) ((w * 1.8) / 7), h));
        panel.add(facturePane((w * 2) / 7, h));
        panel.add(sortiePane((w * 1) / 7, h));
        return panel;
    }

    JPanel southPane() {
        int w = WIDT;
        // h = 700*3/7 = 300; widths are 497 (supplier), 428 (summary) and 257 (client).
        int h = (LENTH * 3) / 7;

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.lightGray);
        panel.add(frssPane((int) ((w * (2.9)) / 7), h));
        // clientPane is built before summaryPane because it creates mqaL and mqaLR, which
        // summaryPane adds to its grid. It is added after the summary so it sits to its right.
        JPanel panelClient = clientPane((int) ((w * (1.5)) / 7), h);

        panel.add(summaryPane((int) ((w * (2.5)) / 7), h));
        panel.add(panelClient);

        return panel;
    }

    JPanel frssPane(int w, int h) {

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setLayout(new GridLayout(2, 2));

        ShowDatabase panel1 = new ShowDatabase(conn, "DEMANDE", " AND id_product=" + id_product, w / 2, h / 2);
        panel1.setToolTipText("DEMANDE ");
        ddeL = new JLabel("DEMANDE");
        ddeLR = new JLabel("" + panel1.totalQte());

        panel.add(panel1);

        ShowDatabase panel2 = new ShowDatabase(conn, "BON_CMD", " AND id_product=" + id_product, w / 2, h / 2);
        panel2.setToolTipText("COMMANDE ");
        cmdL = new JLabel("COMMANDE");
        // Read from the totalQte field here rather than the method, and kept for the A TERME total
        // in summaryPane.
        qteCmd = panel2.totalQte;
        cmdLR = new JLabel("" + panel2.totalQte());
        panel.add(panel2);

        ShowDatabase panel3 = new ShowDatabase(conn, "BON_MVT_IN", " AND CODE_LOT='" + sqlText(code) + "'", w / 2, h / 2);
        panel3.setToolTipText("MVT D'ENTRÉE ");
        // This replaces the MVT D'ENTRÉE and BON RETOUR labels made in entrePane, so the summary
        // shows the counts from these panels. mveLot still holds the list
        // from entrePane.
        mveL = new JLabel("MVT D'ENTRÉE");
        mveLR = new JLabel("" + panel3.totalQte());
        panel.add(panel3);

        ShowDatabase panel4 = new ShowDatabase(conn, "BON_RETOUR", " AND CODE_RETOUR='" + sqlText(code) + "'", w / 2, h / 2);
        panel4.setToolTipText("BON RETOUR ");
        retL = new JLabel("BON RETOUR");
        retLR = new JLabel("" + panel4.totalQte());
        panel.add(panel4);

        return panel;
    }

    JPanel summaryPane(int w, int h) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setBackground(Color.white);

        JPanel panel1 = new JPanel();
        // With 5 rows set, GridLayout ignores the 4 and derives the column count from the 20
        // labels added, so each row holds two heading/value pairs.
        panel1.setLayout(new GridLayout(5, 4));
        panel1.setPreferredSize(new Dimension(w, (int) (h * 1.0 / 3)));
        panel1.setBackground(Color.white);

        panel1.add(mveL);
        panel1.add(mveLR);
        panel1.add(mvsL);
        panel1.add(mvsLR);
        panel1.add(livL);
        panel1.add(livLR);
        panel1.add(faL);
        panel1.add(faLR);
        panel1.add(virL);
        panel1.add(virLR);
        panel1.add(livVL);
        panel1.add(livVLR);
        panel1.add(retL);
        panel1.add(retLR);
        panel1.add(invL);
        panel1.add(invLR);
        panel1.add(cmdL);
        panel1.add(cmdLR);
        panel1.add(mqaL);
        panel1.add(mqaLR);
        panel.add(panel1);

        Depot depot[] = facture.getDepot();
        JPanel panel2 = new JPanel();
        // Rows are fixed at 2, so the columns come from the labels added. With no null depots,
        // codes fill the first row and their sums the second.
        panel2.setLayout(new GridLayout(2, depot.length));
        for (int i = 0; i < depot.length; i++) {
            Depot d = depot[i];
            if (d != null) {
                panel2.add(new JLabel(d.CODE_DEPOT));
            }
        }
        panel2.setLayout(new GridLayout(2, depot.length));
        for (int i = 0; i < depot.length; i++) {
            Depot d = depot[i];
            if (d != null) {
                int sum = facture.getSum("QTY_LIVE", " LOT ", "where DEPOT='" + sqlText(d.CODE_DEPOT) + "'  AND CODE_LOT='" + sqlText(code) + "'");
                // Each depot other than PERIME adds to qteStock, while PERIME replaces qtePerime.
                // With A=10, B=5 and PERIME=3, qteStock is 15 and qtePerime is 3.
                if (!d.CODE_DEPOT.equals("PERIME")) {
                    qteStock += sum;
                } else {
                    qtePerime = sum;
                }
                panel2.add(new JLabel("" + sum));
            }
        }
        panel2.setPreferredSize(new Dimension(w, (int) (h * 0.5 / 3)));
        panel2.setBackground(Color.pink);

        panel.add(panel2);

        JPanel panel3 = new JPanel();
        // With 2 rows and 10 labels, GridLayout uses 5 columns. Headings fill row one and values
        // row two. A TERME is qteCmd+qteStock+qtePerime, ACCESSIBLE is qteStock+qtePerime,
        // VENDABLE is qteStock, and SECURE sits under GROUPE/M. In the example above with qteCmd 7
        // these are 25, 18 and 15.
        panel3.setLayout(new GridLayout(2, 6));
        panel3.setPreferredSize(new Dimension(w, (int) (h * 0.5 / 3)));
        panel3.add(new JLabel("A TERME"));
        panel3.add(new JLabel("ACCESSIBLE"));
        panel3.add(new JLabel("VENDABLE"));
        panel3.add(new JLabel("OPT/M"));
        panel3.add(new JLabel("GROUPE/M"));
        panel3.add(new JLabel(""+(qteCmd + qteStock + qtePerime)));
        panel3.add(new JLabel("" + (qteStock + qtePerime)));
        panel3.add(new JLabel("" + qteStock));
        panel3.add(new JLabel(""));
        panel3.add(new JLabel("SECURE"));
        panel.add(panel3);

        JPanel panel4 = new JPanel();
        panel4.setLayout(new GridLayout(1, 2));
        panel4.setPreferredSize(new Dimension(w, (int) (h * .35 / 3)));
        // The button's listener is attached by viewMvt, which the constructor calls after draw.
        viewMvt = new JButton("MVT STOCK");
        printMvt = new JButton("PRINT STOCK");
        panel4.add(viewMvt);
        panel4.add(printMvt);
        panel.add(panel4);

        return panel;
    }

    public void viewMvt() {
        viewMvt.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // mvt() runs on every click, rebuilding the table from the lot lists
                        // stored in the fields; the dialog's answer is ignored.
                        if (ae.getSource() == viewMvt) {
                            JOptionPane.showConfirmDialog(null,
                                    new showJTable(mvt()),
                                    "MVT",
                                    JOptionPane.YES_NO_CANCEL_OPTION);
                        }
                    }
                });
    }

    JPanel clientPane(int w, int h) {

        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w, h));
        panel.setLayout(new GridLayout(2, 1));

        // Both views get a blank filter, so no lot or product condition is passed for PROFORMA or
        // MISSED.
        ShowDatabase panel1 = new ShowDatabase(conn, "PROFORMA", " ", w, h / 2);
        panel1.setToolTipText("PROFORMA ");
        proL = new JLabel("PROFORMA");
        proLR = new JLabel("" + panel1.totalQte());
        panel.add(panel1);

        ShowDatabase panel2 = new ShowDatabase(conn, "MISSED", " ", w, h / 2);
        panel2.setToolTipText("MANQUANT ");
        mqaL = new JLabel("MANQUANT");
        mqaLR = new JLabel("" + panel2.totalQte());
        panel.add(panel2);

        return panel;
    }

    // Turns a DDMMYY date into a comparable YYMMDD number; -1 when absent or malformed, 0 when not numeric
    int mpa(String date) {
        if (date == null || date.length() != 6) {
            return -1;
        } else {
            // For example, 250319 becomes 190325. A -1 or 0 result compares earlier than any real
            // date in resultat and resultatNeg.
            date = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
            try {
                Integer in_int = new Integer(date);
                return in_int.intValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * This merges two lot lists by date. Each entry of lblU is preceded by every entry of lbln,
     * from the current position on, whose date is not later than its own. A null list yields the
     * other list, and two nulls yield null. The lbln entries dated after the last lblU entry are
     * added at the end.
     */
    LinkedList<Lot> resultat(LinkedList<Lot> lblU, LinkedList<Lot> lbln) {
        // Both lists are printed to standard error and standard output before merging, and each
        // entry is printed during the merge.
        System.err.println(lblU);
        System.out.println(lbln);
        if (lblU == null && lbln != null) {
            return lbln;
        } else if (lbln == null && lblU != null) {
            return lblU;
        } else if (lbln == null && lblU == null) {
            return null;
        } else {
            int j = 0;
            int solde = 0;
            int valeur = 0;
            LinkedList<Lot> res = new LinkedList<Lot>();
            Lot up;
            Lot mid;
            boolean doneUp = true;
            for (int i = 0; i < lblU.size() && doneUp; i++) {
                up = lblU.get(i);
                System.out.println(up);
                boolean doneMid = true;
                // j persists across the outer loop. break skips the j++, so the first lbln entry
                // dated later than up is checked again against the next lblU entry. Example: lblU
                // dates 200101 and 200105, lbln 200103 gives 200101, 200103, 200105. Equal dates
                // put the lbln entry first.
                for (; j < lbln.size() && doneMid; j++) {
                    mid = lbln.get(j);
                    System.out.println("------------" + mid);
                    if (mpa(mid.u3) > mpa(up.u3)) {
                        doneMid = false;
                        break;
                    } else {
                        // u4 must parse as an int; a non-numeric quantity throws
                        // NumberFormatException out of the merge.
                        solde += Integer.parseInt(mid.u4);
                        valeur += Integer.parseInt(mid.u4) * 1;
                        res.add(mid);

                    }
                }
                solde += Integer.parseInt(up.u4);
                valeur += Integer.parseInt(up.u4) * 1;
                res.add(up);

            }
            for (; j < lbln.size(); j++) {
                res.add(lbln.get(j));
            }
            return res;
        }
    }

    /**
     * Builds new rows carrying a sign and a running balance. Outs dated before an in row are
     * subtracted before it. On the first out with the same date, the in row is added once and then
     * each such out subtracted. The scan stops at the first later out. Example: in 10 on 200101,
     * out 3 on 200101, out 2 on 200102, in 5 on 200103 gives +10 (10), -3 (7), -2 (5), +5 (10).
     * valeur always equals solde, since each quantity is multiplied by 1.
     */
    LinkedList<Lot> resultatNeg(LinkedList<Lot> lbl, LinkedList<Lot> lfa) {
        int j = 0;
        int solde = 0;
        int valeur = 0;
        LinkedList<Lot> res = new LinkedList<Lot>();
        Lot up;
        Lot mid;
        boolean doneUp = true;
        for (int i = 0; i < lbl.size() && doneUp; i++) {
            // ntibingana stays true until the current in row has been written, so a same-date
            // match adds it only once.
            boolean ntibingana = true;
            up = lbl.get(i);
            boolean doneMid = true;
            for (; j < lfa.size() && doneMid; j++) {
                mid = lfa.get(j);
                if (mpa(mid.u3) == mpa(up.u3)) {
                    if (ntibingana) {
                        solde += Integer.parseInt(up.u4);
                        valeur += Integer.parseInt(up.u4) * 1;
                        res.add(new Lot(up.u5, up.u2, up.u3, up.u1, "+" + Integer.parseInt(up.u4), "" + solde, "1", "" + valeur, "", "", ""));
                        ntibingana = false;
                    }
                    solde -= Integer.parseInt(mid.u4);
                    valeur -= Integer.parseInt(mid.u4) * 1;
                    res.add(new Lot(mid.u5, mid.u2, mid.u3, mid.u1, "-" + Integer.parseInt(mid.u4), "" + solde, "1", "" + valeur, "", "", ""));
                } else if (mpa(mid.u3) < mpa(up.u3)) {

                    solde -= Integer.parseInt(mid.u4);
                    valeur -= Integer.parseInt(mid.u4) * 1;
                    res.add(new Lot(mid.u5, mid.u2, mid.u3, mid.u1, "-" + Integer.parseInt(mid.u4), "" + solde, "1", "" + valeur, "", "", ""));

                } else {
                    doneMid = false;
                    break;
                }
            }
            // An in row with no matching out date is added here, after any earlier outs. Outs
            // dated after the last in row are subtracted after the loop.
            if (ntibingana) {
                solde += Integer.parseInt(up.u4);
                valeur += Integer.parseInt(up.u4) * 1;
                res.add(new Lot(up.u5, up.u2, up.u3, up.u1, "+" + Integer.parseInt(up.u4), "" + solde, "1", "" + valeur, "", "", ""));
            }

        }
        for (; j < lfa.size(); j++) {
            mid = lfa.get(j);
            solde -= Integer.parseInt(mid.u4);
            valeur -= Integer.parseInt(mid.u4) * 1;
            res.add(new Lot(mid.u5, mid.u2, mid.u3, mid.u1, "-" + Integer.parseInt(mid.u4), "" + solde, "1", "" + valeur, "", "", ""));
        }
        return res;
    }

    /**
     * Doubles single quotes so the value stays inside a single-quoted SQL literal, e.g. O'K
     * becomes O''K. A null code stays null and is concatenated as the text null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Prints each lot to standard output; used only for logging the delivery lists.
     */
    void spl(LinkedList<Lot> pt) {
        for (int i = 0; i < pt.size(); i++) {
            System.out.println(pt.get(i));
        }

    }

    JTable mvt() {
        // Incoming rows are merged in the order delivery, entry movement, return, inventory, and
        // outgoing rows in the order invoice, sale delivery, exit. resultatNeg then interleaves
        // the two by date with a running balance.
        LinkedList<Lot> resIn = resultat(resultat(resultat(livLot, mveLot), retLot), invLot);

        LinkedList<Lot> resOut = resultat(resultat(faLot, livVLot), mvsLot);
        LinkedList<Lot> res = resultatNeg(resIn, resOut);
        int size = res.size();
        JTable result = new JTable();
        String s1[][] = new String[size][9];
        int tot = 0;
        for (int j = 0; j < size; j++) {
            Lot li = res.get(j);
            // Each row copies u1 to u8 into table cells, with u4 and u3 swapped into the third and
            // fourth columns.
            s1[j][0] = li.u1;
            s1[j][1] = li.u2;
            s1[j][2] = li.u4;
            s1[j][3] = li.u3;
            s1[j][4] = li.u5;
            s1[j][5] = li.u6;
            s1[j][6] = li.u7;
            s1[j][7] = li.u8;

        }
        String fa[] = {"OPERATION", "TIERS", "DOC", "DATE", "QTE", " SOLDE ", "PRIX ", "VALEUR"};
        result.setModel(new DefaultTableModel(s1, fa));
        // AUTO_RESIZE_ALL_COLUMNS spreads width over every column; only the first two get
        // preferred widths.
        result.setAutoResizeMode(result.AUTO_RESIZE_ALL_COLUMNS);
        result.getColumnModel().getColumn(0).setPreferredWidth(100);
        result.getColumnModel().getColumn(1).setPreferredWidth(200);
        result.doLayout();
        result.setRowHeight(20);

        result.validate();

        return result;
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // Only window closing is handled, by disposing this frame. Because the superclass is not
        // called, listeners added with addWindowListener get no window events and JFrame's default
        // close operation is not applied.
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }
}
