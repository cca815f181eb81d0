/*
 * Computes, for each client of a period, billed and paid amounts from the accounting journal and
 * turns them into counts of billed, paid and unpaid months and a stop date. It stores the result
 * per period in APP.CPT_BLOCAGE_DATA and shows it in a Swing table. The constructor runs initiate,
 * which either downloads the client list and passes it through downLoad, addComptaInfo
 * (setComptaClient per client), addArret and insertbBlocageData, or simply reloads a period
 * already stored; both paths end in getCalculData. la_liste_calcul then feeds makeJtable, whose
 * s1Color grid is read by MyRenderer, and the two menu actions and the table click handler all
 * work from that same list. The menu actions email HTML reports to employees found by empAutorise,
 * and blocage and blocageOne also post each stop date to the billing service through
 * sendDateArret.
 */
package bank;

import HTTP_URL.Igicu;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Main;
import accounting.comptamain.Tiers;

import caisse.Import.SendEmail;

import compta.TiersAnalytics;

import comptaalerte.AlertesFacturation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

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

public class BlocageView extends JFrame {

    JMenuBar menu_bar1 = new JMenuBar();
    JMenu menu1 = new JMenu("Fichier");
    JTable table;
    JMenuItem saveBolacage = new JMenuItem("SAVE AND EMAIL");
    JMenuItem bloque = new JMenuItem("BLOQUE AND EMAIL");
    /**
     * Rows currently shown. Index i of this list is row i of the table, which changeTable relies
     * on when it maps a clicked row back to a record. The list is replaced, not edited, after each
     * reload from the database.
     */
    LinkedList<Blockage_Data> la_liste_calcul = new LinkedList<>();
    /**
     * Background colour per table cell, filled in makeJtable with the same row and column indices
     * as the cell text; a null entry leaves the renderer's default background.
     */
    Color[][] s1Color;
    /**
     * Statement and connection taken from the handler's state3 and conn3. Every query of this view
     * runs on them, and setComptaClient prepares its statements on this statement's connection.
     */
    Statement stateBlock;
    Connection connBlock;
    DbHandler dbo;

    /**
     * The view shows its dialogs and opens its frame from within the constructor, so creating it
     * starts the whole interaction.
     */
    public BlocageView(DbHandler dbo, String umukozi, Tiers tier) {
        this.stateBlock = dbo.state3;
        this.connBlock = dbo.conn3;
        this.dbo = dbo;
        initiate(umukozi, tier);
    }

    private void initiate(String umukozi, Tiers tier) {

        // The period text is the key of every stored row: it goes into each record's PERIOD and is
        // used by getCalculData and by the delete in insertbBlocageData. Cancelling returns null,
        // so both branches below are skipped and the "NO DATA FOUND" message follows.
        String PERIOD = JOptionPane.showInputDialog(
                "BLOCAGE DAY ",
                DbHandler.TodayTime2());

        String choixb = (String) JOptionPane.showInputDialog(null,
                " MAKE A CHOICE !",
                " BLOCAGE ",
                JOptionPane.QUESTION_MESSAGE, null,
                new Object[]{"OPEN EXIST", "DOWNLOAD NEW"},
                "DOWNLOAD NEW");

        // Order matters in this branch: amounts must be filled before addArret, because the stop
        // date is derived from PAYED_MONTH. After insertion the list is reloaded from the table,
        // so the display shows what was actually stored.
        if (PERIOD != null && choixb != null && choixb.equals("DOWNLOAD NEW")) {
            String ID_COMPANY_BRANCH = dbo.getParamS("ID_COMPANY_BRANCH", "RUN");

            LinkedList<Blockage_Data> lesDownLoad = downLoad(umukozi, PERIOD, tier, ID_COMPANY_BRANCH);

            // An empty download, from a service error or a tier filter that matched nothing, also
            // leaves la_liste_calcul empty, so the second "NO DATA FOUND" message below appears
            // too.
            if (lesDownLoad.isEmpty()) {
                JOptionPane.showMessageDialog(null, "NO DATA FOUND FOR IN THE CLOUD ",
                        "ERROR IN OPENING", JOptionPane.ERROR_MESSAGE);
            } else {

                // The grace end date closes the journal period searched in setComptaClient.
                String endgrace = JOptionPane.showInputDialog(
                        "DELAIS DE GRACE ",
                        DbHandler.EndTime());
                // false means one client's query failed. Nothing is then stored, la_liste_calcul
                // stays the empty initial list, and the frame is not built.
                boolean cpt = addComptaInfo(lesDownLoad, endgrace);

                if (cpt) {

                    String preaviso = JOptionPane.showInputDialog(
                            "PREAVIS ",
                            "30");
                    // The notice must be a whole number of days. parseInt throws
                    // NumberFormatException for any other entry, and that exception leaves the
                    // constructor.
                    int preavis = Integer.parseInt(preaviso);
                    addArret(lesDownLoad, preavis);

                    insertbBlocageData(lesDownLoad);

                    la_liste_calcul = getCalculData(PERIOD);

                }

            }

        }
        // Opening an existing period skips all computation and shows the rows exactly as last
        // stored.
        if (PERIOD != null && choixb != null && choixb.equals("OPEN EXIST")) {
            la_liste_calcul = getCalculData(PERIOD);
        }

        // The frame is built only when rows exist. makeJtable creates the table before westPane
        // places it, and the menu listeners are attached before the frame becomes visible.
        if (!la_liste_calcul.isEmpty()) {

            makeJtable();
            menu1.add(saveBolacage);
            menu1.add(bloque);

            menu_bar1.add(menu1);

            setJMenuBar(menu_bar1);
            Container content = getContentPane();

            saveBoloke();

            saveBolacage();

            westPane(content);

            setTitle("TABLEAU DE BLOCAGE #" + PERIOD);
            setSize(1100, 800);
            setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "NO DATA FOUND FOR " + PERIOD,
                    "ERROR IN OPENING", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Fills BILLED_AMOUNT, PAYED_AMOUNT and the month counts of one record from the journal. Both
     * queries bind NUM_TIERS as a parameter, skip post-dated and deleted entries, and are limited
     * by the clause Main.searchPeriodePublic builds from the contract date and the grace end. A
     * record with a null NUM_TIERS is left untouched. A SQLException is shown, then rethrown
     * wrapped in RuntimeException, which stops addComptaInfo's whole run.
     */
    public static void setComptaClient(Statement statement, Blockage_Data data, String endgrace) {

        String journal = "41";
        String toSearch = "";
        try {

            if (data.NUM_TIERS != null) {

                // Billed amount is the net of debit minus credit over sales-journal entries where
                // an account starting with the journal prefix appears on either side.
                toSearch = " select sum(MONTANT_DEBIT)- sum(MONTANT_CREDIT) from APP.CPT_JOURNAL where  "
                        + "CPT_JOURNAL.NUM_TIERS = ?   and postdater=0 AND ETAT <> 'DELETED'   "
                        + Main.searchPeriodePublic(data.DATE_DU_CONTRAT, endgrace) + "  "
                        + " AND ( CPT_JOURNAL.COMPTE_CREDIT like '" + journal + "%'  OR CPT_JOURNAL.COMPTE_DEBIT like '" + journal + "%')  "
                        + " AND  CPT_JOURNAL.ID_JOURNAUX like '%VENTES%' ";

                boolean nayibonye = false;

                // An aggregate without GROUP BY returns exactly one row, so this loop runs once
                // and sets the flag whenever the query executes. A NULL sum, when no entries
                // match, reads as 0.0 through getDouble.
                try (PreparedStatement psBilled = statement.getConnection().prepareStatement(toSearch)) {
                    psBilled.setString(1, data.NUM_TIERS);
                    ResultSet outResult = psBilled.executeQuery();

                    while (outResult.next()) {

                        data.BILLED_AMOUNT = outResult.getDouble(1);
                        nayibonye = true;
                    }
                }

                // Paid amount is the sum of credits to accounts with the same prefix, posted in
                // any journal other than sales.
                toSearch = " select  sum(MONTANT_CREDIT) from APP.CPT_JOURNAL where  "
                        + "CPT_JOURNAL.NUM_TIERS = ?   and postdater=0 AND ETAT <> 'DELETED'   "
                        + Main.searchPeriodePublic(data.DATE_DU_CONTRAT, endgrace) + "  "
                        + " AND ( CPT_JOURNAL.COMPTE_CREDIT like '" + journal + "%')  "
                        + " AND  CPT_JOURNAL.ID_JOURNAUX not like '%VENTES%' ";

                try (PreparedStatement psPayed = statement.getConnection().prepareStatement(toSearch)) {
                    psPayed.setString(1, data.NUM_TIERS);
                    ResultSet outResult = psPayed.executeQuery();

                    while (outResult.next()) {

                        data.PAYED_AMOUNT = outResult.getDouble(1);
                        nayibonye = true;
                    }
                }

                if (nayibonye) {

                    // Recurrent clients count months from the contract date to the
                    // DbHandler.EndTime date at 30 days a month, and AMOUNT is treated as the
                    // monthly price. For example, AMOUNT 500, BILLED_AMOUNT 1700 and PAYED_AMOUNT
                    // 1200 give BILLED_MONTH 3 and PAYED_MONTH 2 once the int casts truncate; with
                    // MONTHS 5, UNPAID_MONTH is 3.
                    if (data.TYPE_CLIENT != null && data.TYPE_CLIENT.equals("RECURRENT")) {
                        data.MONTHS = TiersAnalytics.nb_joursBetweenToDate2(data.DATE_DU_CONTRAT + " 00:00:00", DbHandler.EndTime() + " 23:59:00") / 30;

                        data.BILLED_MONTH = (int) (data.BILLED_AMOUNT / data.AMOUNT);
                        data.PAYED_MONTH = (int) (data.PAYED_AMOUNT / data.AMOUNT);
                        data.UNPAID_MONTH = data.MONTHS - data.PAYED_MONTH;

                    } else {
                        // the counted period stops at the end of the contract
                        String min = DbHandler.EndTime();

                        System.err.println(data.NUM_TIERS + " both "+data.EndContract +" > " +min.compareTo(data.EndContract));
                        // The dates are compared as text, so they need the same fixed-width date
                        // format. A positive result means EndContract comes first, and counting
                        // then stops at the contract end.
                        if (min.compareTo(data.EndContract) > 0) {
                            min = data.EndContract;
                           
                        }
                        
                        // For other clients AMOUNT is spread over the counted months. For example,
                        // AMOUNT 1200 over MONTHS 12 gives 100 a month, so PAYED_AMOUNT 350 yields
                        // PAYED_MONTH 3 and UNPAID_MONTH 9.
                        data.MONTHS = TiersAnalytics.nb_joursBetweenToDate2(data.DATE_DU_CONTRAT + " 00:00:00", min + " 23:59:00") / 30;
                        double amountk = 0;
                        amountk = data.AMOUNT/data.MONTHS;

                        data.PAYED_MONTH = (int) (data.PAYED_AMOUNT / amountk);

                        data.BILLED_MONTH = (int) (data.BILLED_AMOUNT / amountk);

                        data.UNPAID_MONTH = data.MONTHS - data.PAYED_MONTH;

                    }

                }

            }
        } catch (SQLException e) {
            System.out.println(toSearch);
            JOptionPane.showMessageDialog(null, " NO DATA FOUND FOR " + e,
                    "ERROR IN OPENING", JOptionPane.ERROR_MESSAGE);
            throw new RuntimeException(e);
        }

    }

    /**
     * Asks the cloud service for this database's client list and turns each record into a
     * Blockage_Data with zero amounts and an empty stop date. Records are separated by ">>", and
     * their fields, split on ";", are: 0 NUM_TIERS, 1 monthly amount, 2 contract date, 3 client
     * type, 4 name, 5 contract end. A record that fails to parse ends the loop through the outer
     * catch, so the returned list holds only the records read before it.
     */
    LinkedList<Blockage_Data> downLoad(String umukozi, String PERIOD, Tiers tier, String ID_COMPANY_BRANCH) {

        LinkedList<Blockage_Data> lesDownLoads = new LinkedList<>();

        try {

            String valueToSend = "<ID_CLIENT>YOUR_CLIENT_ID</ID_CLIENT>"
                    + "<DBNAME>" + DbHandler.dbName + "</DBNAME></header></request>";
            System.out.println(valueToSend);

            String rs = Igicu.kohereza("COMPTA_GET_CLIENT_INFO", ID_COMPANY_BRANCH, valueToSend);
            System.out.println("respo : " + rs);

            // A reply containing neither separator is shown to the user as the download error.
            if (!rs.contains(";") && !rs.contains(">>")) {
                JOptionPane.showMessageDialog(null, "ERREUR DE TELECHARGEMENT : " + rs);
            }

            if (rs.contains("Invalid Cloud Company/User")) {
                JOptionPane.showMessageDialog(null, " NOT ALLOWED TO USE THIS ISHYIGA CLOUD SERVICE");
            } else {
                String[] lesArrDb = rs.split(">>");

                for (String lesArrDb1 : lesArrDb) {
                    String[] incomingLine = lesArrDb1.split(";");

                    double monthly_rent = Double.parseDouble(incomingLine[1]);
                    String NUM_TIERS;
                    String CLIENT_NAME;
                    String DATE_DU_CONTRAT;
                    String TYPE_CLIENT;
                    String EndContract;

                    NUM_TIERS = incomingLine[0];
                    CLIENT_NAME = incomingLine[4];
                    DATE_DU_CONTRAT = incomingLine[2];
                    TYPE_CLIENT = incomingLine[3];
                    EndContract = incomingLine[5];

                    // With no tier given, every client is kept; otherwise only the record whose
                    // NUM_TIERS matches the tier's.
                    if (tier == null || tier.numTiers.equals(NUM_TIERS)) {
                        lesDownLoads.add(new Blockage_Data(0, 0, 0, 0, CLIENT_NAME, DATE_DU_CONTRAT, "", NUM_TIERS, TYPE_CLIENT,
                                PERIOD, 0.0, 0.0, monthly_rent, EndContract, umukozi));

                    }
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, " EXCEPTION IN BUILDING DOWNLOADED DATA "
                    + "\n" + e);
        }
        return lesDownLoads;
    }

    /**
     * Runs setComptaClient on each record in list order. Catching Throwable turns the
     * RuntimeException it throws into false, and records processed before the failure keep their
     * new values.
     */
    boolean addComptaInfo(LinkedList<Blockage_Data> lesComptes, String endgrace) {

        try {
            lesComptes.forEach((data) -> {
                setComptaClient(stateBlock, data, endgrace);
            });
            return true;
        } catch (Throwable to) {
            JOptionPane.showMessageDialog(null, " Throwable addComptaInfo \n" + to);
            return false;
        }
    }

    /**
     * Writes one client's contract start date into APP.CPT_TIERS. On failure it shows the error
     * and returns false; addArret does not look at the result.
     */
    public boolean updateContratClient(String numTiers, String date) {

        String createString1 = " update APP.CPT_TIERS set  DATE_DEBUT_CONTRAT=? where NUM_TIERS=?";

        try (PreparedStatement psUpdate = connBlock.prepareStatement(createString1)) {

            psUpdate.setString(1, date);
            psUpdate.setString(2, numTiers);
            psUpdate.execute();
            return true;

        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, date + " \n SQLException updateContratClient \n" + ex);
            return false;
        }
    }

    /**
     * Sets each record's stop date to the contract date plus 30 days per paid month plus the
     * notice. It then writes the contract date, with a midnight time appended, back to the
     * client's row in APP.CPT_TIERS. The list is changed in place and also returned.
     */
    LinkedList<Blockage_Data> addArret(LinkedList<Blockage_Data> lesArrets, int preavis) {

        lesArrets.forEach((data) -> {
            data.ARRET_DATE = getDateArretText(data.NUM_TIERS, data.DATE_DU_CONTRAT, data.PAYED_MONTH * 30, preavis);

            updateContratClient(data.NUM_TIERS, data.DATE_DU_CONTRAT + " 00:00:00");

        });

        return lesArrets;
    }

    /**
     * Wraps the table in a scroll pane inside a fixed-size panel, so makeJtable must already have
     * built the table.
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
     * Collects the email of each employee whose autorisation column contains the given text. An
     * empty result is reported but still returned, and the callers' send loops then do nothing.
     */
    LinkedList< String> empAutorise(String autorisation) {
        LinkedList<String> allEmployeEmail = new LinkedList<>();

        try (ResultSet outResult = stateBlock.executeQuery("select email from APP.EMPLOYE where autorisation like '%" + autorisation + "%' ")) {

            while (outResult.next()) {
                allEmployeEmail.add(outResult.getString(1));
            }
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, "ERROR " + e);
        }

        if (allEmployeEmail.isEmpty()) {

            JOptionPane.showMessageDialog(null, autorisation + " EMPTY LIST, PLEASE SET AT LEAST ONE  "
            );

        }
        return allEmployeEmail;
    }

    /**
     * Emails the FINANCE recipients a table of the rows stored for the period, read back through
     * getCalculData rather than taken from la_liste_calcul. The message is first shown in an input
     * dialog for preview, the dialog's answer is not used, and one SendEmail is created per
     * recipient.
     */
    private void emailSAVE(String period) {

        LinkedList<String> receivers = empAutorise("FINANCE");

        LinkedList<Blockage_Data> la_liste_calcul2 = getCalculData(period);

        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\">"
                + "<b>"
                + " ALERTE ISHYIGA BLOCAGE </b><br>"
                + " BLOCAGE CLIENT : " + la_liste_calcul2.size()
                + "</td><br>"
                + " PERIOD : " + period
                + "</td>"
                + "<TR  > <TD> NUM_TIERS </TD> <TD> CLIENT NAME  </TD> <TD> AMOUNT  </TD> <TD> DATE_DU_CONTRAT </TD> <TD> MONTHS "
                + "</TD> <TD> BILLED AMOUNT </TD> <TD> BILLED MONTH </TD> <TD> PAYED AMOUNT </TD> <TD> PAYED MONTH </TD> "
                + "<TD> ARRET DATE </TD> <TD> UNPAID MONTH </TD>  </TR> ";
        // Whatever getColoEmail returns is appended as the remaining cells of each row.
        for (int i = 0; i < la_liste_calcul2.size(); i++) {
            Blockage_Data l = la_liste_calcul2.get(i);

            message = message + "<TR> <TD> " + l.NUM_TIERS + " </TD> <TD> " + l.CLIENT_NAME + "  </TD> "
                    + "<TD> " + setVirgule(l.AMOUNT) + "  </TD> <TD> " + l.DATE_DU_CONTRAT + "   </TD> "
                    + "<TD> " + l.MONTHS + "  </TD> <TD> " + setVirgule(l.BILLED_AMOUNT) + " </TD> "
                    + "<TD> " + l.BILLED_MONTH + "  </TD> <TD> " + setVirgule(l.PAYED_AMOUNT) + "  </TD> "
                    + "<TD> " + l.PAYED_MONTH + "   </TD> "
                    + "<TD> " + l.ARRET_DATE + "   </TD> "
                    + l.getColoEmail() + " </TR> ";

        }

        message = message + "</tbody></table>";
        String subject = " ALERT BLOCAGE " + period;
        JOptionPane.showInputDialog(
                "EMAIL ", message);
        System.out.println(message);
        for (int i = 0; i < receivers.size(); i++) {

            new SendEmail(receivers.get(i), subject, message, "ALGO", "");
        }
    }

    /**
     * Builds the same report as emailSAVE, adding a stop-date cell coloured by getColorToday, an
     * UNPAID_MONTH cell and a CLOUD_RESPONSE cell. Each row calls sendDateArret, so every client's
     * stop date is posted to the billing service while the message is composed, before any email
     * is sent.
     */
    private void blocage(String period) {

        LinkedList<String> receivers = empAutorise("FINANCE");

        LinkedList<Blockage_Data> la_liste_calcul2 = getCalculData(period);

        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\">"
                + "<b>"
                + " ALERTE ISHYIGA BLOCAGE REPORT</b><br>"
                + " BLOCAGE CLIENT : " + la_liste_calcul2.size()
                + "</td><br>"
                + " PERIOD : " + period
                + "</td>"
                + "<TR  > <TD> NUM_TIERS </TD> <TD> CLIENT NAME  </TD> <TD> AMOUNT  </TD> <TD> DATE_DU_CONTRAT </TD> <TD> MONTHS "
                + "</TD> <TD> BILLED AMOUNT </TD> <TD> BILLED MONTH </TD> <TD> PAYED AMOUNT </TD> <TD> PAYED MONTH </TD> "
                + "<TD> ARRET DATE </TD> <TD> UNPAID MONTH </TD> <TD> CLOUD_RESPONSE </TD>  </TR> ";
        for (int i = 0; i < la_liste_calcul2.size(); i++) {
            Blockage_Data l = la_liste_calcul2.get(i);

            message = message + "<TR> <TD> " + l.NUM_TIERS + " </TD> <TD> " + l.CLIENT_NAME + "  </TD> "
                    + "<TD> " + setVirgule(l.AMOUNT) + "  </TD> <TD> " + l.DATE_DU_CONTRAT + "   </TD> "
                    + "<TD> " + l.MONTHS + "  </TD> <TD> " + setVirgule(l.BILLED_AMOUNT) + " </TD> "
                    + "<TD> " + l.BILLED_MONTH + "  </TD> <TD> " + setVirgule(l.PAYED_AMOUNT) + "  </TD> "
                    + "<TD> " + l.PAYED_MONTH + "   </TD> "
                    + getColorToday(l.ARRET_DATE)
                    + l.getColoEmail() + "<TD> " + l.UNPAID_MONTH + "   </TD> "
                    + "<TD> " + sendDateArret(l.NUM_TIERS, l.ARRET_DATE) + "   </TD>  "
                    + "</TR> ";

        }

        message = message + "</tbody></table>";
        String subject = " ALERT BLOCAGE " + period;
        JOptionPane.showInputDialog(
                "EMAIL ", message);
        System.out.println(message);
        for (int i = 0; i < receivers.size(); i++) {

            new SendEmail(receivers.get(i), subject, message, "ALGO", "");
        }
    }

    /**
     * Single-client form of blocage, called after a stop date is edited in the table. It posts
     * that client's date through sendDateArret and mails the ALERTFACTURATION recipients without a
     * preview dialog.
     */
    private void blocageOne(Blockage_Data l) {

        LinkedList<String> receivers = empAutorise("ALERTFACTURATION");

        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\">"
                + "<b>"
                + " ALERTE ISHYIGA BLOCAGE REPORT</b><br>"
                + " BLOCAGE CLIENT : " + l.CLIENT_NAME
                + "</td><br>"
                + " PERIOD : " + l.PERIOD
                + "</td>"
                + "<TR  > <TD> NUM_TIERS </TD> <TD> CLIENT NAME  </TD> <TD> AMOUNT  </TD> <TD> DATE_DU_CONTRAT </TD> <TD> MONTHS "
                + "</TD> <TD> BILLED AMOUNT </TD> <TD> BILLED MONTH </TD> <TD> PAYED AMOUNT </TD> <TD> PAYED MONTH </TD> "
                + "<TD> ARRET DATE </TD> <TD> UNPAID MONTH </TD> <TD> CLOUD_RESPONSE </TD>  </TR> ";
        message = message + "<TR> <TD> " + l.NUM_TIERS + " </TD> <TD> " + l.CLIENT_NAME + "  </TD> "
                + "<TD> " + setVirgule(l.AMOUNT) + "  </TD> <TD> " + l.DATE_DU_CONTRAT + "   </TD> "
                + "<TD> " + l.MONTHS + "  </TD> <TD> " + setVirgule(l.BILLED_AMOUNT) + " </TD> "
                + "<TD> " + l.BILLED_MONTH + "  </TD> <TD> " + setVirgule(l.PAYED_AMOUNT) + "  </TD> "
                + "<TD> " + l.PAYED_MONTH + "   </TD> "
                + getColorToday(l.ARRET_DATE)
                + l.getColoEmail() + "<TD> " + l.UNPAID_MONTH + "   </TD> "
                + "<TD> " + sendDateArret(l.NUM_TIERS, l.ARRET_DATE) + "   </TD>  "
                + "</TR> ";

        message = message + "</tbody></table>";
        String subject = " ALERT BLOCAGE " + l.CLIENT_NAME;
        for (int i = 0; i < receivers.size(); i++) {

            new SendEmail(receivers.get(i), subject, message, "ALGO", "");
        }
    }

    /**
     * Formats the integer part with spaces between thousands, e.g. 3 991 000.
     */
    String setVirgule(double doub) {

        // The int cast drops the fraction. For example, 12345 has length 5 and gets one space,
        // giving "12 345"; 3991000 has length 7, so its first four digits "3991" are split again
        // into "3 991", giving "3 991 000". At most two spaces are ever inserted, so a ten-digit
        // number becomes "1234 567 890".
        int frw = (int) doub;
        String setString = "" + frw;

        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
        }
        if (l > 6) {
            String s1 = setString.substring(0, l - 3);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + " " + s1.substring(sl - 3) + " " + setString.substring(l - 3);
        }
        return setString;
    }

    /**
     * Builds the 13-column text grid and a matching colour grid from la_liste_calcul, then passes
     * the text to setTable. Only the ARRET_DATE column (index 10) gets a colour, chosen from the
     * keyword found in getColor(). The keywords are tested in the order listed, so a string
     * containing two keywords takes the first match. UNPAID_MONTH (index 11) is set to white, and
     * every other cell stays null.
     */
    private void makeJtable() {

        String[] title = new String[]{"NUM_TIERS", "CLIENT_NAME", "AMOUNT", "MONTHS", "BILLED_MONTH", "BILLED_AMOUNT", "PAYED_MONTH",
            "PAYED_AMOUNT", "TYPE_CLIENT", "DATE_DU_CONTRAT", "ARRET_DATE", "UNPAID_MONTH", "PERIOD"};

        table = new JTable();

        int linge = la_liste_calcul.size();
        String[][] s1 = new String[linge][13];
        s1Color = new Color[linge][13];

        for (int i = 0; i < linge; i++) {
            Blockage_Data t = la_liste_calcul.get(i);

            s1[i][0] = t.NUM_TIERS;
            s1[i][1] = t.CLIENT_NAME;
            s1[i][2] = "" + setVirgule(t.AMOUNT);
            s1[i][3] = "" + t.MONTHS;
            s1[i][4] = "" + t.BILLED_MONTH;
            s1[i][5] = "" + setVirgule(t.BILLED_AMOUNT);
            s1[i][6] = "" + t.PAYED_MONTH;
            s1[i][7] = "" + setVirgule(t.PAYED_AMOUNT);
            s1[i][8] = t.TYPE_CLIENT;
            s1[i][9] = t.DATE_DU_CONTRAT;
            s1[i][10] = t.ARRET_DATE;
            if (t.getColor().contains("VIOLET")) {
                s1Color[i][10] = new Color(204, 102, 204);
            } else if (t.getColor().contains("AZURE")) {
                s1Color[i][10] = new Color(204, 255, 255);
            } else if (t.getColor().contains("BLEU")) {
                s1Color[i][10] = new Color(204, 204, 255);
            } else if (t.getColor().contains("GREEN")) {
                s1Color[i][10] = new Color(102, 255, 153);

            } else if (t.getColor().contains("YELLOW")) {
                s1Color[i][10] = Color.YELLOW;
            } else if (t.getColor().contains("ORANGE")) {
                s1Color[i][10] = Color.ORANGE;

            } else if (t.getColor().contains("RED")) {
                s1Color[i][10] = Color.RED;

            }
            s1Color[i][11] = Color.white;

            s1[i][11] = "" + t.UNPAID_MONTH;
            s1[i][12] = "" + t.PERIOD;

        }

        setTable(title, s1);

    }

    /**
     * Replaces the stored rows of one period. All existing rows for the first record's PERIOD are
     * deleted before each record is inserted, so saving twice does not duplicate rows. Every
     * record is assumed to share that period. The list must not be empty, because getFirst throws
     * NoSuchElementException, which is not a SQLException. A failed insert is reported and the
     * loop moves on to the next record.
     */
    private void insertbBlocageData(LinkedList<Blockage_Data> la_liste_calcul) {

        String PERIOD = "NAN";
        try {
            PERIOD = la_liste_calcul.getFirst().PERIOD;

            try (PreparedStatement psDelete = connBlock.prepareStatement("DELETE FROM CPT_BLOCAGE_DATA where PERIOD=?")) {
                psDelete.setString(1, PERIOD);
                psDelete.execute();
            }

            for (int i = 0; i < la_liste_calcul.size(); i++) {

                Blockage_Data cd = la_liste_calcul.get(i);

                try {
                    PreparedStatement psInsert = connBlock.prepareStatement("insert into APP.CPT_BLOCAGE_DATA( "
                            + "MONTHS,  BILLED_MONTH, CLIENT_NAME, NUM_TIERS, TYPE_CLIENT,BILLED_AMOUNT, PAYED_AMOUNT, DATE_DU_CONTRAT, ARRET_DATE, UNPAID_MONTH,PERIOD,AMOUNT,PAYED_MONTH,EndContract,umukozi) "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?          )");

                    psInsert.setInt(1, cd.MONTHS);
                    psInsert.setInt(2, cd.BILLED_MONTH);
                    psInsert.setString(3, cd.CLIENT_NAME);
                    psInsert.setString(4, cd.NUM_TIERS);
                    psInsert.setString(5, cd.TYPE_CLIENT);
                    psInsert.setDouble(6, cd.BILLED_AMOUNT);
                    psInsert.setDouble(7, cd.PAYED_AMOUNT);
                    psInsert.setString(8, cd.DATE_DU_CONTRAT);
                    psInsert.setString(9, cd.ARRET_DATE);
                    psInsert.setInt(10, cd.UNPAID_MONTH);
                    psInsert.setString(11, cd.PERIOD);
                    psInsert.setDouble(12, cd.AMOUNT);
                    psInsert.setInt(13, cd.PAYED_MONTH);
                    psInsert.setString(14, cd.EndContract);
                    psInsert.setString(15, cd.umukozi);
                    
                    psInsert.executeUpdate();
                } catch (SQLException ex) {
                    JOptionPane.showMessageDialog(null, ex + " \n BLOCAGE DATA FAILED TO ENTER " + cd.CLIENT_NAME);
                }
            }
            // This message is shown even when some inserts above failed.
            JOptionPane.showMessageDialog(null, "BLOCAGE DATA SUCCEFUL ENTERED " + PERIOD);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, ex + " \n BLOCAGE DATA FAILED TO ENTER " + PERIOD);
        }

    }

    /**
     * Reads a period's stored rows, ordered by client name, into new records. Any error is shown
     * and whatever was read so far is returned; a period with no rows gives an empty list.
     */
    LinkedList<Blockage_Data> getCalculData(String PERIOD) {

        LinkedList<Blockage_Data> la_liste_calculNow = new LinkedList<>();

        try (PreparedStatement psSelect = connBlock.prepareStatement("select * from APP.CPT_BLOCAGE_DATA where PERIOD =? ORDER BY CLIENT_NAME")) {
            psSelect.setString(1, PERIOD);

            try (ResultSet outResult = psSelect.executeQuery()) {

                while (outResult.next()) {

                    int MONTHS = outResult.getInt("MONTHS");
                    int BILLED_MONTH = outResult.getInt("BILLED_MONTH");
                    String CLIENT_NAME = outResult.getString("CLIENT_NAME");
                    String NUM_TIERS = outResult.getString("NUM_TIERS");
                    String TYPE_CLIENT = outResult.getString("TYPE_CLIENT");
                    double BILLED_AMOUNT = outResult.getDouble("BILLED_AMOUNT");
                    double PAYED_AMOUNT = outResult.getDouble("PAYED_AMOUNT");
                    String DATE_DU_CONTRAT = outResult.getString("DATE_DU_CONTRAT");
                    String ARRET_DATE = outResult.getString("ARRET_DATE");
                    int UNPAID_MONTH = outResult.getInt("UNPAID_MONTH");
                    double AMOUNT = outResult.getDouble("AMOUNT");
                    int PAYED_MONTH = outResult.getInt("PAYED_MONTH");
                    String EndContract = outResult.getString("EndContract");
                    String umukozi = outResult.getString("umukozi");

                    la_liste_calculNow.add(new Blockage_Data(MONTHS, BILLED_MONTH, PAYED_MONTH, UNPAID_MONTH, CLIENT_NAME, DATE_DU_CONTRAT, ARRET_DATE, NUM_TIERS, TYPE_CLIENT,
                            PERIOD, BILLED_AMOUNT, PAYED_AMOUNT, AMOUNT, EndContract, umukozi));

                }
            }

        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, "ERROR " + e);
        }

        return la_liste_calculNow;
    }

    /**
     * The save action first mails the report built from the database, then rewrites the period's
     * rows from la_liste_calcul.
     */
    private void saveBolacage() {
        saveBolacage.addActionListener((ActionEvent e) -> {
            if (e.getSource() == saveBolacage) {
                emailSAVE(la_liste_calcul.getFirst().PERIOD);

                insertbBlocageData(la_liste_calcul);

            }
        });
    }

    /**
     * The block action sends two mails to each FINANCE recipient: the plain report, then the one
     * from blocage, which also posts every stop date to the billing service.
     */
    private void saveBoloke() {
        bloque.addActionListener((ActionEvent e) -> {
            if (e.getSource() == bloque) {
                String period = la_liste_calcul.getFirst().PERIOD;

                emailSAVE(period);
                blocage(period);

            }
        });
    }

    /**
     * Installs a fresh model and MyRenderer for every column class, widens the client-name column
     * and attaches the click handler. The table field is replaced here, so the JTable created
     * earlier in makeJtable is dropped.
     */
    void setTable(String[] titles, String[][] arraytoshow) {

        table = new JTable();
        table.setModel(new DefaultTableModel(arraytoshow, titles));
        MyRenderer myRenderer = new MyRenderer();
        table.setDefaultRenderer(Object.class, myRenderer);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getColumnModel().getColumn(1).setPreferredWidth(350);
        table.doLayout();
        table.validate();
        changeTable();

    }

    /**
     * Looks up s1Color with the row and column being painted; cells with no colour keep the
     * background the base renderer sets.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {

            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);

            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }

            return c;

        }

    }

    /**
     * Wraps the stop date in an HTML cell, RED when the date is earlier than today and GREEN
     * otherwise, including today. yyyy-MM-dd strings sort in date order, so comparing the strings
     * compares the dates.
     */
    public String getColorToday(String dateDarret) {

        Calendar today2 = Calendar.getInstance();
        today2.setTime(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String now = sdf.format(today2.getTime());

        if (dateDarret.compareTo(now) < 0) {
            dateDarret = "  <td " + AlertesFacturation.getColorIshyiga("RED") + ">" + dateDarret + "</td>";
        } else {
            dateDarret = "  <td " + AlertesFacturation.getColorIshyiga("GREEN") + ">" + dateDarret + "</td>";
        }
        return dateDarret;
    }

    /**
     * Sends the stop date and client id as query parameters to ValidPaymentDate.php under the base
     * address from Igicu.urutambi("billing_url"). It returns the reply for the CLOUD_RESPONSE
     * cell; on any exception it prints the error and returns null.
     */
    public String sendDateArret(String tin, String dateDarret) {
        String rs = null;
        try {
            String data = "DateArret=" + dateDarret
                    + "&ID_CLIENT=" + tin;
            String url = Igicu.urutambi("billing_url") + "/client/local/ValidPaymentDate.php?" + data;

            rs = DbHandler.kohereza(url, "dateDarret=" + dateDarret);

        } catch (Exception e) {
            System.out.println("error getDateArret" + e);
        }
        return rs;
    }

    /**
     * Adds preavis plus payedPeriod days to the yyyy-MM-dd date xDate, with Calendar rolling over
     * months and years. For example, four paid months (120 days) and a 30-day notice move the date
     * 150 days forward. An unparsable date gives the empty string.
     */
    public String getDateArretText(String tin, String xDate, int payedPeriod, int preavis) {
        String dateDarret = "";

        try {
            String startingDate;
            startingDate = xDate;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(startingDate));
            c.add(Calendar.DATE, (preavis + payedPeriod));
            dateDarret = sdf.format(c.getTime());

        } catch (Exception e) {
            System.out.println("error getDateArret" + e);
        }
        return dateDarret;
    }

    /**
     * Lets the user edit a stop date by clicking a cell in model column 10. The clicked view row
     * is used directly as the index into la_liste_calcul, which matches because the table rows are
     * built in list order. On confirmation, the new text is written to APP.CPT_BLOCAGE_DATA for
     * that period and client and shown in the cell. It is then mailed via blocageOne, and the list
     * is reloaded from the database.
     */
    public void changeTable() {
        table.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {

                if (table.getSelectedRow() != -1) {

                    int roW = table.getSelectedRow();
                    int coloM = table.getSelectedColumn();
                    if (table.convertColumnIndexToModel(coloM) != 10) {
                        return;
                    }

                    String selectedcode = (String) table.getValueAt(roW, 0);
                    String selected = (String) table.getValueAt(roW, coloM);

                    Blockage_Data cd = la_liste_calcul.get(roW);

                    // The value entered is saved as typed; no date format is checked.
                    String CHANGE = JOptionPane.showInputDialog(null, cd.CLIENT_NAME, selected);
                    try {
                        int n = JOptionPane.showConfirmDialog(
                                null,
                                cd.DATE_DU_CONTRAT + " NOUVEAU date =" + CHANGE + " \n  DO YOU WANT TO CHANGE ",
                                " MORE ISHYIGA DATA ",
                                JOptionPane.YES_NO_OPTION);
                        if (n == JOptionPane.YES_OPTION) {
                            cd.ARRET_DATE = CHANGE;

                            try (PreparedStatement psUpdate = connBlock.prepareStatement(" update APP.CPT_BLOCAGE_DATA set  ARRET_DATE=?"
                                    + "   where PERIOD=? AND NUM_TIERS=?")) {
                                psUpdate.setString(1, CHANGE);
                                psUpdate.setString(2, cd.PERIOD);
                                psUpdate.setString(3, cd.NUM_TIERS);
                                psUpdate.execute();
                            }
                            table.setValueAt(CHANGE, roW, coloM);
                            blocageOne(cd);

                            la_liste_calcul = getCalculData(cd.PERIOD);

                        }
                    } catch (Throwable ex) {
                        JOptionPane.showMessageDialog(null, "ERROR " + ex);
                    }

                } else {
                    JOptionPane.showMessageDialog(null, "NO Available ");
                }

            }

            // The remaining MouseListener methods are required by the interface and do nothing.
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

}
