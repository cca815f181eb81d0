/*
 * Shows one price calculation as a colored Swing table and writes it to the database. This happens
 * once while the window is built, and again from the menu. The constructor stores the rows in
 * CALCUL_DATA through insertInCalculData2, then makeJtable builds the cell text together with the
 * parallel s1Color grid, and finally the menu listeners are wired and the frame is laid out.
 * Clicking a cell lets the user type a new value, which is written to CALCUL_DATA, after which
 * la_liste_calcul is reloaded. The sale-price item copies the row prices into PRIX_VENTE, LOT and
 * product, logs the replaced prices and mails an HTML summary. Database and mail calls run
 * directly inside the constructor and the listeners.
 */
package cmd.Calcul;

import cmd.ImportCmd.Credit;
import cmd.ImportCmd.Db;
import cmd.ImportCmd.Lot;
import cmd.ImportCmd.SendEmail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Each instance owns one calculation, identified by id_calcul3. Every save, reload and email it
 * issues is keyed on that id, so one window never touches another calculation's rows.
 */
public class CalculView extends JFrame {

    JMenuBar menu_bar1 = new JMenuBar();

    JMenu menu1 = new JMenu("Fichier");

    JTable table;

    LinkedList<Credit> credit;

    JMenuItem sendEmailPR = new JMenuItem("Send Email PR");
    JMenuItem saveCalcul = new JMenuItem("SAVE CALCUL ET PR");
    JMenuItem SAVEPRIXVENTE = new JMenuItem("SAVE PRIX VENTE");
    JMenuItem COMPARISON = new JMenuItem("VOIR MORE COMPARISON");
    /**
     * Gives the connection, the statement and the lookup helpers used everywhere in this class. It
     * must be set before insertInCalculData2 or makeJtable run.
     */
    Calcul_Db db;
    /**
     * Read only by the sendEmailPR listener. There, each element supplies the name, quantity,
     * prices and alert text of one mailed row.
     */
    LinkedList<Lot> listlot;
    String ventillation = "";
    /**
     * Used only in the subject line of the price-simulation email.
     */
    String reference;

    /**
     * Holds the rows behind the table. Row i of the table is read as element i of this list, so
     * the list order must match the table's row order. After a cell edit the list is replaced by a
     * fresh read from the database.
     */
    LinkedList<Calcul_Data> la_liste_calcul = new LinkedList<>();

    /**
     * Background colour per table cell, indexed [row][column] like the table data. A null entry
     * leaves the renderer's default background.
     */
    Color s1Color[][];

    public int found = 1;
    /**
     * Calculation id used in the window title, in the CALCUL_DATA detach step, in reloads and in
     * emails. The inserted rows take their id from each Calcul_Data instead.
     */
    int id_calcul3;
    /**
     * User name passed to the price-change log and to the simulation email sender.
     */
    String umukozi;

    /**
     * Order matters here. The rows are written to the database first, then makeJtable needs db and
     * la_liste_calcul, and westPane needs the table that makeJtable creates. A failed insert only
     * shows a dialog, so the window still opens. umukozi is assigned after the insert, which does
     * not read it.
     */
    public CalculView(LinkedList<Calcul_Data> la_liste_calcul, Calcul_Db db, String reference, int id_calcul, String umukozi, boolean ndihe) {
        
        id_calcul3=id_calcul;

        System.out.println("id_calculid_calculid_calculid_calcul     " + id_calcul);

        this.la_liste_calcul = la_liste_calcul;
        this.db = db;
        this.reference = reference;

        // Opening the window already saves the rows. Doing it again through the SAVE CALCUL item
        // first detaches these rows, so each call leaves a single active set for the id.
        insertInCalculData2(la_liste_calcul);

        makeJtable();
        this.umukozi = umukozi;

        menu1.add(saveCalcul);

        menu1.add(SAVEPRIXVENTE);

        menu1.add(COMPARISON);

        menu_bar1.add(menu1);

        setJMenuBar(menu_bar1);

        Container content = getContentPane();

        // These four calls only register listeners. No menu action runs until the user picks an
        // item.
        COMPARISON();

        SAVEPRIXVENTE();

        email();

        saveCalcul();

        // Must come after makeJtable, because the scroll pane wraps the table field as it is at
        // this moment.
        westPane(content);

        setTitle("TABLEAU DE CALCUL #"+ id_calcul3);

        setSize(1100, 800);

        setVisible(true);

    }

    /**
     * Places the table inside a scroll pane inside a fixed-size panel. The scroll pane is 10
     * pixels smaller each way so it fits within the panel.
     */
    private void westPane(Container content) {

        JPanel productPane = new JPanel();

        productPane.setPreferredSize(new Dimension(1100, 600));

        JScrollPane jTableList = new JScrollPane(table);
        jTableList.setPreferredSize(new Dimension(1090, 590));

        productPane.add(jTableList);

        content.add(productPane);

    }

    /**
     * Registers the listener that builds and sends the price-simulation email from listlot. It
     * asks the database for receivers allowed for CALCUL and configures the mail server through db
     * before composing.
     */
    private void email() {

        sendEmailPR.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == sendEmailPR) {

                    int dateex = 0;

                    // The receivers are those the database returns for the CALCUL right with the
                    // NON flag. An empty list shows an empty confirmation and sends nothing.
                    LinkedList<String> receivers
                            = db.empAutorise("CALCUL", "NON", db.stat, db.conn);

                    String message
                            = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> Ishyiga Price Simulation Alert </b></td><TR >  "
                            + "<TD > NAME  </TD> <TD > QTY  </TD><TD> ANCIEN PRIX </TD> <TD >  NOUVEAU PRIX  </TD> <TD> ALERT </TD> <TD> TOTAL PR.REVIENT </TD> <TD> TOTAL PR.ACHAT </TD> <TD> " + ventillation + " </TD></TR> ";

                    db.mailServer(db.stat, db.conn);

                    int totalAchat = 0;
                    int totalRev = 0;

                    // The loop starts at index 1, so element 0 of listlot never becomes a table
                    // row.
                    for (int i = 1; i < listlot.size(); i++) {

                        Lot li = listlot.get(i);

                        // Picks the alert cell colour from the first keyword found in u5, in the
                        // order tested. Text with none of the keywords keeps the initial value.
                        String couleur = "\"#FFFF00\"";

                        if (li.u5.contains("RED")) {
                            couleur = "\"#FF0000\"";
                        } else if (li.u5.contains("ORANGE")) {
                            couleur = "\"#FFA500\"";
                        } else if (li.u5.contains("YELLOW")) {
                            couleur = "\"#FFFF00\"";
                        } else if (li.u5.contains("GREEN")) {
                            couleur = "\"#00FF00\"";
                        } else if (li.u5.contains("BLEU")) {
                            couleur = "\"#87CEEB\"";

                        } else if (li.u5.contains("AZURE")) {
                            couleur = "\"#F0FFFF\"";
                        } else if (li.u5.contains("VIOLET")) {
                            couleur = "\"#EE82EE\"";
                        } else if (li.u5.contains("NA")) {
                            couleur = "\"#000000\"";
                        }

                        // Quantities and prices arrive as text that may contain the spaces
                        // setVirgule inserts, so the spaces are removed before parsing. For
                        // example, u3 "2", u2 "1 000" and u11 "1 300" give totAch 2000 and totRev
                        // 2600. Text that is still not an integer throws NumberFormatException,
                        // which ends the listener before anything is sent.
                        int totAch = Integer.parseInt(li.u3.replaceAll(" ", "")) * Integer.parseInt(li.u2.replaceAll(" ", ""));
                        totalAchat += totAch;
                        int totRev = Integer.parseInt(li.u3.replaceAll(" ", "")) * Integer.parseInt(li.u11.replaceAll(" ", ""));
                        totalRev += totRev;

                        message
                                = message
                                + "<TR>   "
                                + "<TD> " + li.u1 + " </TD> "
                                + "<TD> " + li.u3 + " </TD> "
                                + "<TD> " + li.u16 + "  </TD> "
                                + "<TD> " + li.u11 + " </TD>  "
                                + "<TD BGCOLOR=" + couleur + "> " + li.u5 + " </TD>"
                                + "<TD> " + setVirgule(totRev) + " </TD>"
                                + "<TD> " + setVirgule(totAch) + " </TD> "
                                + "<TD> " + li.u4 + " </TD> "
                                + "</TR>  ";
                    }

                    // Difference between the two totals, shown as TOTAL FRAIS. Continuing the
                    // example above, 2600 - 2000 gives 600.
                    int Diff = totalRev - totalAchat;

                    message
                            = message
                            + "<TR>   <TD><B> TOTAL</B> </TD> <TD>  </TD> <TD>  </TD> <TD>  </TD>  "
                            + "<TD></TD> "
                            + "<TD><B>" + setVirgule(totalRev) + "</B> </TD>"
                            + "<TD> <B>" + setVirgule(totalAchat) + "</B> </TD> </TR>  ";

                    message = message + "</tbody></table>";

                    String msg = "<B> TOTAL ACHAT: " + setVirgule(totalAchat)
                            + "<BR> TOTAL PRIX REVIENT: " + setVirgule(totalRev)
                            + "\n <BR>TOTAL FRAIS: " + setVirgule(Diff) + "</B>";

                    // The three summary totals are put in front of the table, so they appear first
                    // in the mail body.
                    message = msg + message;

                    String subject = " ALERT PRICE SIMULATION REFERENCE : " + reference;

                    String emails = "";

                    for (int i = 0; i < receivers.size(); i++) {
                        emails += receivers.get(i) + " \n";
                    }

                    // The answer is not checked here. It is passed to every SendEmail call
                    // together with the message.
                    int n = JOptionPane.showConfirmDialog(
                            null, " SENT TO " + emails, " ISHYIGA EMAIL", JOptionPane.YES_NO_OPTION);

                    for (int i = 0; i < receivers.size(); i++) {

                        new SendEmail(receivers.get(i), subject, message, db.dbName, umukozi, n);

                    }

                } else {

                    JOptionPane.showMessageDialog(null, " CECI N'EST PAS UNE SIMULATION ", " ERROR ", JOptionPane.WARNING_MESSAGE);

                }

            }

        });

    }

    /**
     * Builds and mails the sale-price summary after the prices have been saved. It reloads the
     * rows from the database instead of using la_liste_calcul, so the mail shows what was stored.
     * Receivers come from the PRIX_VENTE right, and the supplier text from getCalculFrss heads the
     * table.
     */
    private void emailSAVE() {

        LinkedList<String> receivers
                = Db.empAutorise("PRIX_VENTE",db.stat, db.conn);

        // Read after the SAVE PRIX VENTE loop has written every row, so any cell edits already
        // stored in CALCUL_DATA are included.
        LinkedList<Calcul_Data> la_liste_calcul2=db.getCalculData(id_calcul3);

        String from = db.getCalculFrss(id_calcul3);

        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> "
                + "PRIX DE VENTE "
                + from
                + " </b></td><TR >  <TD > NOM  </TD> <TD > CAT  </TD><TD > QTE  </TD><TD> PVG ANC </TD> <TD >  PVG CALC </TD> <TD >  "
                + "PVG NVEAU </TD> <TD > % AUGM PVG </TD> <TD > % MARGE PVG </TD><TD> PVP ANC </TD> <TD >  PVP CALC </TD> <TD >  PVP NVEAU </TD> <TD > "
                + "% AUGM PVP </TD> <TD > % MARGE PVP </TD>  </TR> ";

        db.mailServer(db.stat, db.conn);

        for (int i = 0; i < la_liste_calcul2.size(); i++) {

            Calcul_Data li = la_liste_calcul2.get(i);

            // The family of the row's category gives the coefficients for the calculated prices:
            // NEW_PR times coefTarif1 for the first tariff and NEW_PR times coefTarif2 for the
            // second.
            Famille fam= db.getFamille(li.CATEGORIE, "CATEGORIE_TARIFAIRE");

            // Each percentage is the change relative to its base, times 100. With ANCIEN_TARIF1
            // 1000 and NEW_TARITF1 1100 the increase shows 10. With NEW_PR 800 and NEW_TARITF1
            // 1100 the margin shows 37, because setVirgule drops the fraction of 37.5.
            message
                    = message
                    + "<TR>   "
                    + "<TD> " + li.NAME + " </TD> "
                    + "<TD> " + li.CATEGORIE + " </TD> "
                    + "<TD> " + li.QTY + " </TD>"
                    + "<TD> " + setVirgule(li.ANCIEN_TARIF1) + " </TD> "
                    + "<TD> " + setVirgule(li.NEW_PR * fam.coefTarif1) + "  </TD> "
                    + "<TD> " + setVirgule(li.NEW_TARITF1) + "  </TD>"
                    
                    + "<TD> " + setVirgule(100.0*(li.NEW_TARITF1-li.ANCIEN_TARIF1)/li.ANCIEN_TARIF1) + "  </TD>"
                    + "<TD> " + setVirgule(100.0*(li.NEW_TARITF1-li.NEW_PR)/li.NEW_PR) + "  </TD>"
                    
                    + "<TD> " + setVirgule(li.ANCIEN_TARIF2) + " </TD> "
                    + "<TD> " + setVirgule(li.NEW_PR*fam.coefTarif2) + "  </TD>"
                    + "<TD> " + setVirgule(li.NEW_TARITF2) + "  </TD> "
                    + "<TD> " + setVirgule(100.0*(li.NEW_TARITF2-li.ANCIEN_TARIF2)/li.ANCIEN_TARIF2) + "  </TD>"
                    + "<TD> " + setVirgule(100.0*(li.NEW_TARITF2-li.NEW_PR)/li.NEW_PR) + "  </TD>";

                }

        message = message + "</tbody></table>";

        String subject = " ALERT PRIX VENTE : ID CALCUL " + id_calcul3 +" " +from;

        // Shows the HTML for preview before the recipient confirmation. The text typed into this
        // dialog is ignored.
        JOptionPane.showInputDialog("EMAIL ", message);

        System.out.println(message);

        String emails = "";

        for (int i = 0; i < receivers.size(); i++) {
            emails += receivers.get(i) + " \n";
        }

        // The mails below go out only if the user answers yes.
        int n = JOptionPane.showConfirmDialog(
                null, " SENT TO " + emails, " ISHYIGA EMAIL", JOptionPane.YES_NO_OPTION);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        for (int i = 0; i < receivers.size(); i++) {

            // One mail per receiver. The same subject and body go to every address.
            new SendEmail(receivers.get(i), subject, message, db.dbName, "SEND_EMAIL_AMAKURU");

        }

    }

    // Formats the integer part of an amount with spaces between thousands groups.
    String setVirgule(double doub) {

        // Truncates toward zero before grouping, so 1234.9 becomes "1 234". Four to six digits get
        // one space, as in 12345 -> "12 345".
        int frw = (int) doub;

        String setString = frw + "";

        int l = setString.length();

        if (l > 3 && l <= 6) {

            setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);

        }
        // Seven digits and more split off the last three digits, then split the rest once more.
        // For example, 1234567 gives s1 "1234", and the result is "1 234 567".
        if (l > 6) {

            String s1 = setString.substring(0, l - 3);

            int sl = s1.length();

            setString = s1.substring(0, sl - 3) + " " + s1.substring(sl - 3) + " " + setString.substring(l - 3);

        }

        return setString;

    }

    /**
     * Converts each Calcul_Data into one row of 21 titled columns and fills s1Color in the same
     * pass, then hands the arrays to setTable. Prices pass through setVirgule, so the table shows
     * truncated, space-grouped text.
     */
    private void makeJtable() {

        // The first eight tariff names head columns 11 to 14 and 17 to 20. changeTable and
        // SAVEPRIXVENTE use the same index mapping, so tar must have at least eight entries.
        String tar[] = db.tariff();

        String title[] = {
            "CODE",
            "NAME",
            "PA",
            "QTY",
            "PO.U",
            "ALERT",
            "DA",
            "CTU",
            "CDU",
            "CC",
            "NEW PR",
            tar[0],
            tar[1],
            tar[2],
            tar[3],
            "ANCIEN PR",
            "PR PONDERE",
            tar[4],
            tar[5],
            tar[6],
            tar[7]
        };

        table = new JTable();

        int linge = la_liste_calcul.size();

        // Sized to the row count. An empty list gives an empty table, and the renderer is then
        // never asked for a cell.
        String s1[][] = new String[linge][22];

        s1Color = new Color[linge][22];

        for (int i = 0; i < linge; i++) {

            Calcul_Data t = la_liste_calcul.get(i);

            s1[i][0] = t.CODE;
            s1[i][1] = t.NAME;
            s1[i][2] = setVirgule(t.PA_LOCAL) + "";
            s1[i][3] = t.QTY + "";
            s1[i][4] = setVirgule(t.POIDS) + "";
            s1[i][5] = t.ALERT1 + "";

            // VIOLET is tested first, so an alert containing several keywords gets the colour of
            // the earliest test. An alert with none of them leaves the cell uncoloured.
            if (t.ALERT1.contains("VIOLET")) {

                s1Color[i][5] = new Color(204, 102, 204);

            } else if (t.ALERT1.contains("AZURE")) {
                s1Color[i][5] = new Color(204, 255, 255);

            } else if (t.ALERT1.contains("BLEU")) {
                s1Color[i][5] = new Color(204, 204, 255);

            } else if (t.ALERT1.contains("GREEN")) {
                s1Color[i][5] = new Color(102, 255, 153);

            } else if (t.ALERT1.contains("YELLOW")) {
                s1Color[i][5] = Color.yellow;

            } else if (t.ALERT1.contains("ORANGE")) {
                s1Color[i][5] = Color.orange;

            } else if (t.ALERT1.contains("RED")) {
                s1Color[i][5] = Color.red;

            }

            // Columns without an assignment here stay null and are painted with the default
            // background.
            s1Color[i][6] = Color.white;
            s1[i][6] = setVirgule(t.DROIT) + "";

            s1[i][7] = setVirgule(t.CTU) + "";

            s1[i][8] = setVirgule(t.CDU) + "";
            s1[i][9] = setVirgule(t.CC) + "";
            s1[i][10] = setVirgule(t.NEW_PR) + "";
            s1Color[i][10] = new Color(255, 153, 102);

            s1[i][11] = setVirgule(t.NEW_TARITF1) + "";
            s1Color[i][11] = new Color(155, 255, 255);

            s1[i][12] = setVirgule(t.NEW_TARITF2) + "";
            s1Color[i][12] = new Color(155, 255, 205);

            s1[i][13] = setVirgule(t.TARIF3) + "";
            s1Color[i][13] = new Color(155, 255, 155);

            s1[i][14] = setVirgule(t.TARIF4) + "";
            s1Color[i][14] = new Color(155, 255, 105);

            s1[i][15] = setVirgule(t.ANCIEN_TARIF1) + "";
            s1Color[i][15] = new Color(255, 255, 204);

            s1[i][16] = setVirgule(t.ANCIEN_TARIF2) + "";
            s1Color[i][16] = Color.white;

            s1[i][17] = setVirgule(t.TARIF5) + "";

            s1[i][18] = setVirgule(t.TARIF6) + "";
            s1[i][19] = setVirgule(t.TARIF7) + "";
            s1[i][20] = setVirgule(t.TARIF8) + "";
        }

        // The renderer installed by setTable reads s1Color, which is why the colours are filled in
        // before this call.
        setTable(title, s1);

    }

    /**
     * Replaces the stored rows of calculation id_calcul3 with the given list. For each row it also
     * links the delivery note to the calculation and copies the cost price and unit weight into
     * the matching lot. Any SQLException stops the loop, shows a failure dialog and records the
     * exception text through Calcul_Db.insertError.
     */
    private void insertInCalculData2(LinkedList<Calcul_Data> la_liste_calcul) {

        try {

            // Detach the previous rows of this calcul (keeping the old id in tarif4) before inserting the new ones
            db.stat.execute(" update APP.CALCUL_DATA set tarif4=id_calcul ,ID_CALCUL =-1 where ID_CALCUL="+id_calcul3);

            // There are 29 placeholders, bound in the same order as the column list below.
            PreparedStatement psInsert = db.conn.prepareStatement(
                    "insert into APP.CALCUL_DATA( "
                    + "ID_CALCUL,  "
                    + "QTY, "
                    + "NAME, "
                    + "ALERT1, "
                    + "ALERT2,"
                    + "PA_DEVISE, "
                    + "PA_LOCAL, "
                    + "POIDS, "
                    + "DROIT, "
                    + "CTU, "
                    + "CDU, "
                    + "CC, "
                    + "NEW_PR, "
                    + "NEW_TARITF1, "
                    + "NEW_TARITF2, "
                    + "TARIF3, "
                    + "TARIF4, "
                    + "ANCIEN_TARIF1, "
                    + "ANCIEN_TARIF2,"
                    + "CODE,"
                    + "LOT,"
                    + "EXP,"
                    + "BON_LIVRAISON,"
                    + "CATEGORIE,"
                    + "DEPOT_TRANSIT, "
                    + "TARIF5, "
                    + "TARIF6, "
                    + "TARIF7, "
                    + "TARIF8"
                    + ")  "
                    + "values (?,?,?,?,?,?,?,?,?,?,?"
                    + "         ,?,?,?,?,?,?,?,?,?,?,"
                    + "?,?,?,?,?,?,?,?          "
                    + ")");

            // Links the delivery note of each row to the row's calculation id. Rows sharing a note
            // rewrite the same value.
            PreparedStatement psBon = db.conn.prepareStatement(
                    "update APP.bon_livraison set id_calcul=? where  bon_livraison = ?");

            // Matches a lot on its note, lot id, expiry date and code together, so only that exact
            // lot gets the new cost price and weight.
            PreparedStatement psLot = db.conn.prepareStatement(
                    "update APP.LOT set PRIX_REVIENT=?, POIDS_UNITAIRE=?"
                    + " where  "
                    + "bon_livraison = ?"
                    + " AND ID_LOTS = ?  "
                    + "AND DATE_EXP = ? "
                    + "AND CODE_LOT = ? ");

            for (int i = 0; i < la_liste_calcul.size(); i++) {

                Calcul_Data cd = la_liste_calcul.get(i);

                // The row's own ID_CALCUL is stored, not id_calcul3. Rows that carry another id
                // are not covered by the detach step above.
                psInsert.setInt(1, cd.ID_CALCUL);
                psInsert.setDouble(2, cd.QTY);
                psInsert.setString(3, cd.NAME);
                psInsert.setString(4, cd.ALERT1);
                psInsert.setString(5, cd.ALERT2);
                psInsert.setDouble(6, cd.PA_DEVISE);
                psInsert.setDouble(7, cd.PA_LOCAL);
                psInsert.setDouble(8, cd.POIDS);
                psInsert.setDouble(9, cd.DROIT);
                psInsert.setDouble(10, cd.CTU);
                psInsert.setDouble(11, cd.CDU);
                psInsert.setDouble(12, cd.CC);
                psInsert.setDouble(13, cd.NEW_PR);
                psInsert.setDouble(14, cd.NEW_TARITF1);
                psInsert.setDouble(15, cd.NEW_TARITF2);
                psInsert.setDouble(16, cd.TARIF3);
                psInsert.setDouble(17, cd.TARIF4);
                psInsert.setDouble(18, cd.ANCIEN_TARIF1);
                psInsert.setDouble(19, cd.ANCIEN_TARIF2);
                psInsert.setString(20, cd.CODE);
                psInsert.setString(21, cd.LOT);
                psInsert.setString(22, cd.EXP);
                psInsert.setString(23, cd.BON_LIVRAISON);
                psInsert.setString(24, cd.CATEGORIE);
                psInsert.setString(25, cd.DEPOT_TRANSIT);
                psInsert.setDouble(26, cd.TARIF5);
                psInsert.setDouble(27, cd.TARIF6);
                psInsert.setDouble(28, cd.TARIF7);
                psInsert.setDouble(29, cd.TARIF8);

                psInsert.executeUpdate();

                // Only printed. This is the prepared update below, written out with its values for
                // the console.
                String sql2
                        = "update APP.bon_livraison set id_calcul=" + cd.ID_CALCUL + " where  bon_livraison = '" + cd.BON_LIVRAISON + "'";
                System.out.println(sql2);

                psBon.setInt(1, cd.ID_CALCUL);
                psBon.setString(2, cd.BON_LIVRAISON);
                psBon.executeUpdate();

                // Console copy of the lot update below. The database executes psLot, not this
                // text.
                String sql
                        = "update APP.LOT set PRIX_REVIENT=" + cd.NEW_PR + ", POIDS_UNITAIRE=" + cd.POIDS
                        + " where  "
                        + "bon_livraison = '" + cd.BON_LIVRAISON + "'"
                        + " AND ID_LOTS = '" + cd.LOT + "'  "
                        + "AND DATE_EXP = '" + cd.EXP + "'"
                        + "AND CODE_LOT = '" + cd.CODE + "' ";

                psLot.setDouble(1, cd.NEW_PR);
                psLot.setDouble(2, cd.POIDS);
                psLot.setString(3, cd.BON_LIVRAISON);
                psLot.setString(4, cd.LOT);
                psLot.setString(5, cd.EXP);
                psLot.setString(6, cd.CODE);
                psLot.executeUpdate();
                System.out.println(sql);

            }

            psInsert.close();
            psBon.close();
            psLot.close();

            // Reached only when every row was inserted and every update ran.
            JOptionPane.showMessageDialog(null,
                    "CALCUL DATA SUCCEFUL ENTERED " + id_calcul3);

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null,
                    "CALCUL DATA FAILED TO ENTER " + id_calcul3);

            Calcul_Db.insertError(db.conn, ex + "", "INSERT CALCUL");

        }

    }

    /**
     * Registers the listener that opens a comparison window for the current rows, using the
     * currency values db.deviseCalcul returns for this calculation.
     */
    private void COMPARISON() {

        COMPARISON.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == COMPARISON) {

                    double[] devise = db.deviseCalcul(id_calcul3);

                    new CalculComparison(la_liste_calcul, id_calcul3, devise);

                }

            }

        });
    }

    /**
     * Registers the SAVE CALCUL listener. It checks the database connection, then stores the
     * current rows again through insertInCalculData2.
     */
    private void saveCalcul() {

        saveCalcul.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == saveCalcul) {
                    
                    db.checkConnection();

                    insertInCalculData2(la_liste_calcul);

                }

            }

        }
        );
    }

    /**
     * Registers the listener that publishes the calculated prices. For every row it overwrites the
     * eight tariff prices in PRIX_VENTE and updates the lot and product cost prices, then mails
     * the summary. The tariffs map as follows: tar[0] to NEW_TARITF1, tar[1] to NEW_TARITF2, and
     * tar[2] to tar[7] to TARIF3 to TARIF8.
     */
    private void SAVEPRIXVENTE() {

        SAVEPRIXVENTE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == SAVEPRIXVENTE) {
                    
                    db.checkConnection();

                    // Fetched once per click and shared by all rows, so every row is written under
                    // the same eight tariff names.
                    String tar[] = db.tariff();

                    try {

                        for (int k = 0; k < la_liste_calcul.size(); k++) {

                            Calcul_Data cd = la_liste_calcul.get(k);

                            System.out.println("UPDATE APP.PRIX_VENTE  SET PRIX=" + cd.NEW_TARITF1 + " where TARIF='" + tar[0] + "'  and code='" + cd.CODE + "'");

                            // getPrixVente reads the price before the new one is written, so
                            // oldPrice is the value being replaced. Prices that
                            // are zero or negative are not logged.
                            double oldPrice= db.getPrixVente(cd.CODE, tar[0]);
                            updatePrixVente(cd.NEW_TARITF1, tar[0], cd.CODE);

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[0], oldPrice, cd.CODE);
                            }
                                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[1]);
                            updatePrixVente(cd.NEW_TARITF2, tar[1], cd.CODE);

                            System.out.println("UPDATE APP.PRIX_VENTE  SET PRIX=" + cd.NEW_TARITF2 + " where TARIF='" + tar[1] + "'  and code='" + cd.CODE + "'");

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[1], oldPrice, cd.CODE);
                            }
                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[2]);
                            updatePrixVente(cd.TARIF3, tar[2], cd.CODE);

                            System.out.println("UPDATE APP.PRIX_VENTE  SET PRIX=" + cd.TARIF3 + " where TARIF='" + tar[2] + "'  and code='" + cd.CODE + "'");

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[2], oldPrice, cd.CODE);
                            }
                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[3]);
                            updatePrixVente(cd.TARIF4, tar[3], cd.CODE);

                            System.out.println("UPDATE APP.PRIX_VENTE  SET PRIX=" + cd.TARIF4 + " where TARIF='" + tar[3] + "'  and code='" + cd.CODE + "'");

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[3], oldPrice, cd.CODE);
                            }
                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[4]);
                            updatePrixVente(cd.TARIF5, tar[4], cd.CODE);

                            System.out.println("UPDATE APP.PRIX_VENTE  SET PRIX=" + cd.TARIF5 + " where TARIF='" + tar[4] + "'  and code='" + cd.CODE + "'");

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[4], oldPrice, cd.CODE);
                            }
                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[5]);
                            updatePrixVente(cd.TARIF6, tar[5], cd.CODE);

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[5], oldPrice, cd.CODE);
                            }
                            
                            oldPrice= db.getPrixVente(cd.CODE, tar[6]);
                            updatePrixVente(cd.TARIF7, tar[6], cd.CODE);

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[6], oldPrice, cd.CODE);
                            }
                            
                           oldPrice= db.getPrixVente(cd.CODE, tar[7]);
                            updatePrixVente(cd.TARIF8, tar[7], cd.CODE);

                            if(oldPrice>0){
                                db.insertChangePrice(umukozi,  cd.NAME+" ARRIVAGE "+tar[7], oldPrice, cd.CODE);
                            }

                            
                            // Removes the word TRANSIT from the stored depot, so a value such as
                            // "DEPOT1TRANSIT" is saved on the lot as "DEPOT1".
                            String depot = cd.DEPOT_TRANSIT.replaceAll("TRANSIT", "");

                            System.out.println("update APP.lot set prix_revient=" + cd.NEW_PR + ", POIDS_UNITAIRE=" + cd.POIDS + "  and DEPOT ='" + depot + "'  where CODE_LOT='" + cd.CODE + "' and bon_livraison = '" + cd.BON_LIVRAISON + "'");

                            // This update matches on code and delivery note only, so every lot of
                            // that code on that note gets the new cost price, weight and depot.
                            PreparedStatement psLot = db.conn.prepareStatement(
                                    "update APP.lot set prix_revient=?, POIDS_UNITAIRE=?  , DEPOT =?  where CODE_LOT=? and bon_livraison = ?");
                            try {
                                psLot.setDouble(1, cd.NEW_PR);
                                psLot.setDouble(2, cd.POIDS);
                                psLot.setString(3, depot);
                                psLot.setString(4, cd.CODE);
                                psLot.setString(5, cd.BON_LIVRAISON);
                                psLot.executeUpdate();
                            } finally {
                                psLot.close();
                            }

                            // The product's cost price becomes the row's NEW_PR. When several rows
                            // share a code, the last one processed wins.
                            PreparedStatement psProduct = db.conn.prepareStatement(
                                    "update APP.product set prix_revient=? where  CODE=?");
                            try {
                                psProduct.setDouble(1, cd.NEW_PR);
                                psProduct.setString(2, cd.CODE);
                                psProduct.executeUpdate();
                            } finally {
                                psProduct.close();
                            }

                        }

                        // Runs only after all rows have been written, so a failure partway through
                        // skips the mail. Rows written before the failure stay written.
                        emailSAVE();

                        JOptionPane.showMessageDialog(
                                null,
                                "Les prix ont été mis à jour ", "MERCI", JOptionPane.PLAIN_MESSAGE);

                    } catch (SQLException ex) {

                        // The message is the same one the calculation insert uses, even though the
                        // failure came from the price update.
                        JOptionPane.showMessageDialog(null,
                                "CALCUL DATA FAILED TO ENTER " + id_calcul3);

                        Calcul_Db.insertError(db.conn, ex + "", "INSERT CALCUL");

                    }

                }

            }
        });
    }

    /**
     * Sets the price of one code under one tariff. When no PRIX_VENTE row exists for that pair,
     * the update changes nothing and no row is created. The statement is closed in the finally
     * block even when the update throws.
     */
    private void updatePrixVente(double prix, String tarif, String code) throws SQLException {

        PreparedStatement ps = db.conn.prepareStatement(
                "UPDATE APP.PRIX_VENTE  SET PRIX=? where TARIF=?  and code=?");
        try {
            ps.setDouble(1, prix);
            ps.setString(2, tarif);
            ps.setString(3, code);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Registers another listener on saveCalcul without a connection check. If called together with
     * saveCalcul(), one click would run insertInCalculData2 once per listener.
     */
    void emailAndPrintCalcul() {

        saveCalcul.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                if (e.getSource() == saveCalcul) {

                    insertInCalculData2(la_liste_calcul);

                }

            }

        }
        );
    }

    /**
     * Builds the displayed JTable from the given titles and cell text, installs the colour
     * renderer for every Object column, widens the NAME column and attaches the cell-edit
     * listener.
     */
    void setTable(String[] titles, String[][] arraytoshow) {

        // Replaces the JTable created in makeJtable. Only this instance is the one wrapped by
        // westPane.
        table = new JTable();

        table.setModel(new DefaultTableModel(arraytoshow, titles));

        MyRenderer myRenderer = new MyRenderer();

        // The model's columns are reported as Object, so this single renderer paints every cell.
        table.setDefaultRenderer(Object.class, myRenderer);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        table.getColumnModel().getColumn(1).setPreferredWidth(350);

        table.doLayout();
        table.validate();

        // Attached after the model is set, so the mouse listener works on this table instance.
        changeTable();

    }

    /**
     * Adds a click handler that edits one price of the clicked row. It shows the price history for
     * the tariff of the clicked column, asks for a new value, shows the resulting margin over
     * NEW_PR and, once confirmed, writes the value to the CALCUL_DATA column mapped from that
     * column.
     */
    public void changeTable() {

        table.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {

                // A click that leaves no row selected only shows a notice.
                if (table.getSelectedRow() != -1) {

                    int roW = table.getSelectedRow();

                    int coloM = table.getSelectedColumn();

                    // This is the row's CODE from column 0, which the prompt shows after "NEW:".
                    String selectedcode = (String) table.getValueAt(roW, 0);

                    String selected = (String) table.getValueAt(roW, coloM);

                    // Uses the view row as a list index, which holds only while the table keeps
                    // the list's order.
                    Calcul_Data cd = la_liste_calcul.get(roW);

                    String tar[] = db.tariff();

                    String TARIF = "GROSSISTE";

                    // Columns 11 to 14 and 17 to 20 map to a tariff name, and these plus column 10
                    // map to a CALCUL_DATA column. Any other column falls back to GROSSISTE and to
                    // the column name NEW.
                    if (coloM >= 11 && coloM <= 14) {
                        TARIF = tar[coloM - 11];

                    } else if (coloM >= 17 && coloM <= 20) {
                        TARIF = tar[coloM - 13];
                    }

                    String toDisplay = TARIF;

                    String TARIF2 = "NEW";

                    if (coloM == 10) {

                        TARIF2 = "NEW_PR";

                    } else if (coloM >= 17 && coloM <= 20) {

                        TARIF2 = "TARIF" + (coloM - 12);

                    } else if (coloM == 11) {

                        TARIF2 = "NEW_TARITF1";

                    } else if (coloM == 12) {

                        TARIF2 = "NEW_TARITF2";

                    } else if (coloM == 13) {

                        TARIF2 = "TARIF3";

                    } else if (coloM == 14) {

                        TARIF2 = "TARIF4";

                    }

                    if (db.connPOS != null) {

                        toDisplay += " \n PV POS:   " + db.getPvHistoriquePOS(cd.CODE)
                                + " \n PR POS :  " + db.getPrHistoriquePOS(cd.CODE)
                                + " \n PV GROS:  " + db.getPvHistorique(cd.CODE, TARIF)
                                + " \n PR GROS:  " + db.getPrHistorique(cd.CODE)
                                + " \n NEW:  " + selectedcode;

                    } else {

                        toDisplay += "   PR:  " + db.getPrHistorique(cd.CODE)
                                + " \n PV:  " + db.getPvHistorique(cd.CODE, TARIF)
                                + " \n NEW:  " + selectedcode;

                    }

                    // Starts with the cell's current text. Cancelling returns null, and the parse
                    // below then throws, ending the handler through the catch without any update.
                    String CHANGE = JOptionPane.showInputDialog(null,
                            toDisplay, selected);

                    try {

                        // Text containing the spaces added by setVirgule, such as "1 200", does
                        // not parse. It throws NumberFormatException and is only logged.
                        double voulu = Double.parseDouble(CHANGE);

                        // Margin in percent over the new cost price. For example, voulu 1200 with
                        // NEW_PR 1000 gives 20, shown truncated to an int.
                        double marge = (voulu - cd.NEW_PR) / cd.NEW_PR * 100;

                        int n = JOptionPane.showConfirmDialog(null,
                                " NOUVEAU MARGE =" + (int) marge + "% \n  DO YOU WANT TO CHANGE ",
                                " MORE ISHYIGA DATA ",
                                JOptionPane.YES_NO_OPTION);

                        // OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes this
                        // test.
                        if (n == JOptionPane.OK_OPTION) {

                            PreparedStatement psChange = db.conn.prepareStatement(
                                    " update APP.CALCUL_DATA set "+ TARIF2 + "=?   where ID_CALCUL=? AND CODE=?");
                            try {
                                psChange.setDouble(1, voulu);
                                psChange.setInt(2, cd.ID_CALCUL);
                                psChange.setString(3, cd.CODE);
                                psChange.executeUpdate();
                            } finally {
                                psChange.close();
                            }
                            
                            // Shows the typed text as entered, without the setVirgule grouping of
                            // the other cells.
                            table.setValueAt(CHANGE, roW, coloM);

                            // Reloads the rows so later clicks and saves use the stored value.
                            // s1Color is not rebuilt.
                            la_liste_calcul=db.getCalculData(id_calcul3);
                            
                        }
                    } catch (Throwable ex) {

                        // Any failure, including a parse error or an SQL error, is logged at
                        // SEVERE, and the table stays as it was.
                        Logger.getLogger(Calcul.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    JOptionPane.showMessageDialog(null, "NO Available ");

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

        }
        );

    }

    /**
     * Paints each cell with its s1Color entry when one is set, on top of what
     * DefaultTableCellRenderer prepares.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // The superclass resets the background on every call, to the selection colour or the
            // table's colour. That keeps a colour from carrying over to cells whose s1Color entry
            // is null.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // The grid is indexed by view row and column, matching the model only while rows and
            // columns are neither sorted nor moved. A coloured cell keeps its colour even when
            // selected.
            if (s1Color[row][column] != null) {

                c.setBackground(s1Color[row][column]);

            }

            return c;

        }

    }
}
