/*
 * Runs the synchronisation and audit jobs behind a small Swing status panel. The six-argument
 * constructor builds seven label, text and progress rows and the SYNC_STATUS objects that the push
 * methods hand to Task_Vsdc_Rra, picking one entry by its position in GuiSdc.REQUEST or looping
 * over all of them. The audit methods ask a remote service for BC and BK invoice ID lists and mark
 * those IDs in million-entry boolean tables. They turn the marks into an ID range condition, have
 * TASK_MANUAL_JOB build the records for that range and write them to files, post the files, and
 * then write an SQL script for the range the server reports back. Other static helpers export
 * locally synced data to files, format a date, write a text file, total a folder's size and notify
 * local node ports of open calls. The widget and status fields are static, so every instance
 * shares them and they are replaced whenever a new panel is built.
 */
package melleVex;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import ebm.rra.repush.MakeRepush;
import ebm.sdc.rra2.RRA_DB;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import sdc.comm.CommGRA;
import sdc.create.ERROR_FORMATING;
import sdc.main.GuiSdc;
import sdc.main.SDC_DB;
import sdc.main.SDC_PARAM;
import sdc.main.SYNC_DATA_INJECTION;
import sdc.main.SYNC_STATUS;

import dorsaTra.ManageSkmm;
import dorsaTra.SDC_SOFT_SKMM;

import tester.DevelloperMode;
import tester.TASK_MANUAL_JOB;

/**
 * Only the six-argument constructor builds the rows and statuses that the instance push methods
 * read. The static audit and helper methods need no instance.
 */
public class Jobs extends JPanel {

    /**
     * Panel height passed to setSize in draw, so together with WIDT the panel is sized 200 wide by
     * 130 high.
     */
    int LENTH = 130;
    int WIDT = 200;
    Font police;
    Container content;
    static boolean isErp = false;
    static String titre = "";
    String defaultLang;
    /**
     * Every eastPane call assigns these again, so the bars reached through these statics belong to
     * the most recently built panel. backUpLocal moves pbWorkerRecept from 0 to 100.
     */
    public static JProgressBar pbWorkerRecept, pbWorkerPurchase, pbWorkerRefund2, pbWorkerRcv, pbWorkerZreport, pbWorkerStock, pbWorkerDbBackp;
    public static JLabel lblWorkerRecept, lblWorkerPurchase, lblWorkerRefund2, lblWorkerRcv, lblWorkerZreport, lblWorkerStock, lblWorkerDbBackp;
    public static JTextField txfWorkerRecept, txfWorkerPurchase, txfWorkerRefund2, txfWorkerRcv, txfWorkerZreport, txfWorkerStock, txfWorkerDbBackp;
    /**
     * lesSync is indexed by the position of a request name in GuiSdc.REQUEST, which getIndex
     * returns, so its entries must stay in the same order as that array.
     */
    public static SYNC_STATUS[] lesSync, lesSyncStock, lesSyncRssb;
    public static SYNC_STATUS syncPurchaseInsurance;

    /**
     * Per-instance statuses sent by pushNochoice. They stay null until eastPane runs on this
     * instance.
     */
    SYNC_STATUS item, stock, zd;
    /**
     * The default of 2 is replaced by the constructor argument and shown as text in bcp_time2,
     * where a value of 2 appears as "2.0".
     */
    double jobberTimeHour = 2;
    JTextField bcp_time2;
    String rurlsupplier, versionDb;
    static String ipRra;
    /**
     * Static, yet the constructor assigns it through this, so every instance sees the parent
     * passed to the most recently constructed panel.
     */
    static Component parento;
    /**
     * Database handle used by every push method. push_TIME_ONE replaces it with its argument
     * before sending, so later calls on this instance also use that handle.
     */
    SDC_DB db;
    dbEye dbW = new dbEye("");
    SDC_SOFT_SKMM soft;

    /**
     * Stores the collaborators before draw, because the statuses draw creates are later sent using
     * db and soft.
     */
    public Jobs(String defaultLang, double jobberTimeHour, String rurlsupplier, Component parento, SDC_DB db, SDC_SOFT_SKMM soft) {
        this.db = db;
        this.soft = soft;
        this.defaultLang = defaultLang;
        this.jobberTimeHour = jobberTimeHour;
        this.rurlsupplier = rurlsupplier;
        this.parento = parento;
        draw();

    }

    /**
     * Leaves every field at its default and builds no widgets or statuses, so item, stock and zd
     * stay null on such an instance. The static helpers can still be called.
     */
    public Jobs(String shitura) {

    }

    /**
     * Builds the rows into this panel itself, then sizes and shows it.
     */
    private void draw() {

        eastPane(this);

        setSize(WIDT, LENTH);
        setVisible(true);

    }

    /**
     * With REMOTE "ALL", every lesSync entry is sent in TIME mode, followed by item, stock and the
     * Z report. Any other name picks one lesSync entry through getIndex and sends it in "ERROR"
     * mode when state is "ERROR", and in "TIME" mode otherwise. The status Task_Vsdc_Rra returns
     * replaces the stored one.
     */
    public void push_TIME_ONE(String REMOTE, SDC_DB db, String state) {
        this.db = db;
        // The null check comes first, so a null REMOTE skips the ALL branch and goes to getIndex
        // instead of throwing here.
        if (REMOTE != null && REMOTE.equals("ALL")) {
            push_TIME_ALL();
        } else {
            int index = getIndex(REMOTE);

            if (state.equals("ERROR")) {
                lesSync[index] = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, lesSync[index], "ERROR", soft);

            } else {
                lesSync[index] = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, lesSync[index], "TIME", soft);
            }

        }

    }

    /**
     * Uses the same dispatch as push_TIME_ONE, but sends in "NO" mode with the db this instance
     * already holds. In the ALL case it pushes everything first and then pulls all requests
     * stamped with the current time, so the pull follows the push.
     */
    public void doinBcpCloudRemote3(String REMOTE) {

        if (REMOTE != null && REMOTE.equals("ALL")) {
            pushNO_ALL();
            Task_Rra_Vsdv.pullALLRequest(db, soft, SDC_DB.nowTime());
        } else {
            int index = getIndex(REMOTE);
            lesSync[index] = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, lesSync[index], "NO", soft);
        }
    }

    /**
     * Resends one entry in "NOT_SUCCESS" mode. An unknown name resolves to the last index, as in
     * getIndex.
     */
    void pushNOT_SUCCESS_ONE(String REMOTE) {
        int index = getIndex(REMOTE);
        lesSync[index] = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, lesSync[index], "NOT_SUCCESS", soft);
    }

    /**
     * Sends each lesSync entry in "NO" mode in array order, then the item, stock and Z report
     * statuses.
     */
    void pushNO_ALL() {

        for (SYNC_STATUS ss : lesSync) {
            ss = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, ss, "NO", soft);
        }
        pushNochoice();

    }

    /**
     * Does the same as pushNO_ALL, but in "TIME" mode.
     */
    void push_TIME_ALL() {

        for (SYNC_STATUS ss : lesSync) {

            ss = Task_Vsdc_Rra.SEND_RECEIPT(db.stateReport, db.connBcp, ss, "TIME", soft);
        }
        pushNochoice();
    }

    /**
     * Requires eastPane to have run on this instance, because item, stock and zd are created
     * there. Item and stock go through SEND_DATA_INT and the Z report goes through
     * SEND_DATA_STRING.
     */
    void pushNochoice() {

        Task_Vsdc_Rra.SEND_DATA_INT(db.stateReport, db.connBcp, item, soft);

        Task_Vsdc_Rra.SEND_DATA_INT(db.stateReport, db.connBcp, stock, soft);

        Task_Vsdc_Rra.SEND_DATA_STRING(db.stateReport, db.connBcp, zd, soft);

    }

    /**
     * Linear search by exact, case-sensitive match. A name that is not found yields the last index
     * rather than an error, so if REQUEST held 5 names an unknown one would give 4.
     */
    public static int getIndex(String local) {
        for (int i = 0; i < GuiSdc.REQUEST.length; i++) {
            if (GuiSdc.REQUEST[i].equals(local)) {
                return i;
            }
        }
        return GuiSdc.REQUEST.length - 1;
    }

    /**
     * Searches Task_Rra_Vsdv.RECV, but a miss returns the last index of GuiSdc.REQUEST, so the
     * fallback value depends on that other array's length.
     */
    public static int getIndexRecv(String rcv) {
        for (int i = 0; i < Task_Rra_Vsdv.RECV.length; i++) {
            if (Task_Rra_Vsdv.RECV[i].equals(rcv)) {
                return i;
            }
        }
        return GuiSdc.REQUEST.length - 1;
    }

    /**
     * Runs an interactive audit of one period. Every step shows a dialog and waits for OK, and the
     * user picks the endpoint. It compares what the remote service reports for the BC and BK
     * sides, builds and saves the records for the unbalanced ID range, and posts the BC file and
     * then the BK file. It then writes an SQL script for the range the server accepted. Exceptions
     * thrown inside the try are caught and printed, so a failure ends the audit without reaching
     * the caller.
     */
    public static void localAuditByImyobo(dbEye db, ManageSkmm mngSkmm, String username, String Debut, String FIN, String table) {
        String elissaString = "";
        int indexBC = 0;

        int index = 0;
        int indexBCZABONESTE = 0;
        int indexBKZABONESTE = 0;

        String INVOICE_TYPE = "";
        String valueToSend = "";

        int garukira = db.credentials.ENGINES;
        // The request body carries the period bounds, the TIN from credentials, and the SDC and
        // client IDs from mngSkmm. Both remote requests below send this same body.
        valueToSend = " <REPORTDATE_START>" + Debut + "</REPORTDATE_START>\n"
                + "<REPORTDATE_END>" + FIN + "</REPORTDATE_END>\n"
                + "<tin>" + db.credentials.tin + "</tin>\n"
                + "<sdc_id>" + mngSkmm.ssn + "</sdc_id>\n"
                + "<id_client>" + mngSkmm.id_client + "</id_client>";

        System.out.println("Imyobo returned::" + valueToSend);
        // Dashes are stripped from both bounds, so dash-separated date strings give a file name
        // made of digits, one underscore and ".txt".
        String file = (Debut + "_" + FIN + ".txt").replaceAll("-", "");
        String urufunguzo = "CHANGE_ME_KEY_16";

        if (DevelloperMode.developperMode) {
            JOptionPane.showMessageDialog(null, " START TIME  " + Debut);
        }
        // Peeked once and reused for the Z report recheck and for the record build, so both steps
        // use the same entry.
        SDC_SOFT_SKMM danger = mngSkmm.getSkmmPeekStack();

        JOptionPane.showMessageDialog(null, "EVAT CONNECTING TO SERVER FOR \n CHECKING MISSING INVOICE FROM " + Debut + " TO " + FIN + "\n CLICK OK TO CONNECT");

        try {
            // The first request asks for the BC side. Its response is passed to
            // Manage_unballanced.add_imyobo_zd before its tags are read.
            String Imyobo_response_BC = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
            System.out.println("Imyobo returned_BC::" + Imyobo_response_BC);
            Manage_unballanced.add_imyobo_zd(Imyobo_response_BC, Debut, db.statement2);

            String inv_bc = Igicu.getTagValue("Inv", Imyobo_response_BC);
            String invList_bc = Igicu.getTagValue("invList", Imyobo_response_BC);

            String message_bc = Igicu.getTagValue("MESSAGE", Imyobo_response_BC);

            // String.split keeps a leading empty piece and drops trailing ones, so ",12,15,"
            // becomes ["", "12", "15"]. The collection loops below skip the empty piece.
            String invoL_bc[] = inv_bc.split(",");
            String invoLL_bc[] = invList_bc.split(",");

            // The second request sends the same body for the BK side. Its response is not passed
            // to Manage_unballanced.
            String Imyobo_response_BK = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO_BK", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
            System.out.println("Imyobo returned_BK::" + Imyobo_response_BK);

            String inv_bk = Igicu.getTagValue("Inv", Imyobo_response_BK);
            String invList_bk = Igicu.getTagValue("invList", Imyobo_response_BK);

            String invoL_bk[] = inv_bk.split(",");
            String invoLL_bk[] = invList_bk.split(",");

            String message_bk = Igicu.getTagValue("MESSAGE", Imyobo_response_BK);

            // These tables are indexed directly by ID. An ID from 0 to 999999 sets its own slot,
            // while larger or negative IDs are skipped by the collection loops, so they do not
            // move the min and max.
            boolean ArrayBK_INVO[] = new boolean[1000000];
            boolean ArrayBC_INVO[] = new boolean[1000000];

            boolean ArrayBK_RRN[] = new boolean[1000000];
            boolean ArrayBC_RRN[] = new boolean[1000000];
            boolean ArrayBC_RRN_INVOICE[] = new boolean[1000000];

            // Min starts at Integer.MAX_VALUE and max at 0, so the first accepted ID sets both. If
            // a side collects no IDs, its query asks for ID_N from 2147483647 to 0 and matches no
            // row.
            int MinBk = Integer.MAX_VALUE;
            int MaxBk = 0;

            int MinBc = Integer.MAX_VALUE;
            int MaxBc = 0;

            // When the BC response reports a missing Z report, the report is rechecked for the
            // start and end dates and the BC side is asked again. The summary panel appears only
            // when the first BC response had no such message.
            if (Imyobo_response_BC != null && Imyobo_response_BC.contains("MISSING ZD REPORT")) {

                JOptionPane.showMessageDialog(null, "MISSING ZD REPORT OF " + Debut + " \n " + FIN + " \n RECEIVED \n");
                Eye.recheckZDGH(Debut, db.statement2, db.connection2, danger, db.credentials.NAME_TAXPAYER, db.credentials.SECTOR, mngSkmm.id_client);
                Eye.recheckZDGH(FIN, db.statement2, db.connection2, danger, db.credentials.NAME_TAXPAYER, db.credentials.SECTOR, mngSkmm.id_client);
                Imyobo_response_BC = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
                System.out.println("Imyobo returned::" + Imyobo_response_BC);
                if (Imyobo_response_BC != null && Imyobo_response_BC.contains("MISSING ZD REPORT")) {
                    JOptionPane.showMessageDialog(null, "MISSING ZD REPORT OF " + Debut + " \n " + FIN + " \n RECEIVED \n");
                }
            } else {
                // Each count is the array length minus one. For ",3,4" the split gives three
                // pieces and the label shows 2.
                JPanel zombi = new JPanel();
                zombi.setName("Z_D REPORT STATUS");
                JTextArea message_imyobo = new JTextArea();
                message_imyobo.setText(Imyobo_response_BC + "\n " + Imyobo_response_BK);

                zombi.setPreferredSize(new Dimension(400, 300));
                zombi.setLayout(new GridLayout(4, 6));
                zombi.add(new JLabel("START: " + Debut));
                zombi.add(new JLabel("END: " + FIN));
                zombi.add(new JLabel("COUNT INVOICE BC: " + (invoL_bc.length - 1)));
                zombi.add(new JLabel("COUNT LIST BC: " + (invoLL_bc.length - 1)));
                zombi.add(new JLabel("COUNT INVOICE BK: " + (invoL_bk.length - 1)));
                zombi.add(new JLabel("COUNT LIST BK: " + (invoLL_bk.length - 1)));
                zombi.add(message_imyobo);

                JOptionPane.showMessageDialog(null, zombi);

            }

            // When both sides answer "NDAFUNZE", only the balanced panel is shown, and nothing is
            // rebuilt, posted or scripted.
            if (message_bc.equals("NDAFUNZE") && message_bk.equals("NDAFUNZE")) {
                JOptionPane.showMessageDialog(null, new ERROR_FORMATING(mngSkmm.ssn, "DATA RANGE FROM " + Debut + "  TO   " + FIN, "Z_D REPORT STATUS: BALANCED ", "ALL LOCAL DATA SYNCED SUCCESSFULLY", "SUCCESS", "img/INFO.PNG"));

            } else {
                int idRRN = 0;

                // IDs are collected only for a side whose message differs from "NDAFUNZE". A side
                // left out keeps min Integer.MAX_VALUE and max 0, and the range choice below then
                // uses only the other side's bounds.
                if (!message_bc.equals("NDAFUNZE")) {
                    if (invoL_bc.length >= 1) {

                        // IDs from the Inv tag are marked in both the RRN table and
                        // ArrayBC_RRN_INVOICE. IDs from invList below go only into the RRN table.
                        // Both lists widen the BC min and max.
                        for (String invp : invoL_bc) {
                            if (!invp.isEmpty()) {
                                // A piece that is not a plain integer, such as one containing a
                                // space, throws NumberFormatException, and the outer catch ends
                                // the audit.
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBC_RRN.length) {
                                    continue;
                                }
                                ArrayBC_RRN[idRRN] = true;
                                ArrayBC_RRN_INVOICE[idRRN] = true;

                                // Worked example: Inv "40,7" followed by invList "90" gives MinBc
                                // 7 and MaxBc 90.
                                if (idRRN < MinBc) {
                                    MinBc = idRRN;
                                }
                                if (idRRN > MaxBc) {
                                    MaxBc = idRRN;

                                }

                            }

                        }
                    }
                    if (invoLL_bc.length >= 1) {

                        for (String invp : invoLL_bc) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBC_RRN.length) {
                                    continue;
                                }
                                ArrayBC_RRN[idRRN] = true;

                                if (idRRN < MinBc) {
                                    MinBc = idRRN;

                                }
                                if (idRRN > MaxBc) {
                                    MaxBc = idRRN;

                                }

                            }

                        }
                    }

                    // The range is inclusive at both ends and limited to rows whose TABLE_SRC is
                    // INVOICE. The bounds are ints, so they are placed into the SQL without
                    // quotes.
                    String newBCSQL = "select ID_EXTERNAL,ID_N from app.RRA_N where  ID_N >=" + MinBc + " AND  ID_N <= " + MaxBc + " and TABLE_SRC='INVOICE'";
                    System.out.println("All_invoices_query_BC::" + newBCSQL);

                    // Receives the statement, the BC RRN table, the BC invoice table and the
                    // query. The counting loops and the record build below read the invoice
                    // tables, so they see whatever this call sets in them.
                    Eye.getReceipt_invoice(db.statement2, ArrayBC_RRN, ArrayBC_INVO, newBCSQL);
                }

                // Collects the BK side the same way, except that no list feeds an invoice-flag
                // table like ArrayBC_RRN_INVOICE.
                if (!message_bk.equals("NDAFUNZE")) {

                    if (invoL_bk.length >= 1) {

                        for (String invp : invoL_bk) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBK_RRN.length) {
                                    continue;
                                }
                                ArrayBK_RRN[idRRN] = true;

                                if (idRRN < MinBk) {
                                    MinBk = idRRN;
                                }
                                if (idRRN > MaxBk) {
                                    MaxBk = idRRN;

                                }

                            }

                        }
                    }
                    if (invoLL_bk.length >= 1) {

                        for (String invp : invoLL_bk) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBK_RRN.length) {
                                    continue;
                                }
                                ArrayBK_RRN[idRRN] = true;

                                if (idRRN < MinBk) {
                                    MinBk = idRRN;
                                }
                                if (idRRN > MaxBk) {
                                    MaxBk = idRRN;

                                }

                            }

                        }
                    }

                    // Same inclusive ID_N query, over the BK bounds.
                    String newBKSQL = "select ID_EXTERNAL,ID_N from app.RRA_N where  ID_N >=" + MinBk + " AND  ID_N <= " + MaxBk + " and TABLE_SRC='INVOICE'";
                    System.out.println("All_invoices_query_BK::" + newBKSQL);

                    Eye.getReceipt_invoice(db.statement2, ArrayBK_RRN, ArrayBK_INVO, newBKSQL);
                }

                System.out.println("LINE ON BK::--------------------------------");
                // index and indexBC were declared at the top and still hold 0, so each loop scans
                // all 1000000 slots and counts the set ones for the dialog below.
                for (; index < ArrayBK_INVO.length; index++) {
                    if (ArrayBK_INVO[index]) {
                        System.out.print("," + index);
                        indexBKZABONESTE++;
                    }
                }
                System.out.println("LINE ON BC::--------------------------------");
                for (; indexBC < ArrayBC_INVO.length; indexBC++) {

                    if (ArrayBC_INVO[indexBC]) {
                        System.out.print("," + indexBC);
                        indexBCZABONESTE++;
                    }
                }

                // ID range to resend: the unbalanced side only, or the union of both ranges
                String Ntakirutimana = "";
                // Example: if BK is balanced and BC IDs run from 120 to 180, the condition on
                // column ID_<table> is 120 to 180. If both sides are unbalanced, with BC 120..180
                // and BK 150..300, the span 120 to 300 is used, including any IDs in between that
                // neither side listed.
                if (message_bk.equals("NDAFUNZE")) {
                    Ntakirutimana = " ( ID_" + table + ">=" + MinBc + " AND ID_" + table + " <= " + MaxBc + ")";

                } else if (message_bc.equals("NDAFUNZE")) {

                    Ntakirutimana = " (  ID_" + table + ">=" + MinBk + " AND ID_" + table + " <= " + MaxBk + ")";

                } else {
                    Ntakirutimana = " ( ID_" + table + " >=" + Math.min(MinBc, MinBk) + " AND ID_" + table + " <= " + Math.max(MaxBc, MaxBk) + ")";

                }

                System.out.println("After transform_Query::" + Ntakirutimana);

                JOptionPane.showMessageDialog(null, " BC COUNT :" + indexBCZABONESTE + "    BK COUNT :" + indexBKZABONESTE);

                // Builds one TwaraImyobo per record matching the range condition, passing both
                // invoice tables and ArrayBC_RRN_INVOICE. The list size is what the dialog reports
                // as the file size.
                LinkedList<TwaraImyobo> ibisubizo = TASK_MANUAL_JOB.sync_data_manual(mngSkmm, db.credentials.isVSDC(), mngSkmm.ssn, db.credentials.FETCH_COUNT, db.credentials.VCIS_MODEL, db.credentials.user, mngSkmm.leVsdc.MY_NAME, mngSkmm.leVsdc.MY_BUSINESS, danger, Ntakirutimana, db.sleeptimeMin, mngSkmm.id_client, ArrayBC_INVO, ArrayBK_INVO, ArrayBC_RRN_INVOICE);
                JOptionPane.showMessageDialog(null, "FILE NAME: " + file + "\n FILE SIZE:" + ibisubizo.size() + " \n CLICK OK TO SAVE FILE ");
                // FIELD_CLIENT is fixed to MARKET here, while localAuditByImyobo_AUTHOMATICANDIKA
                // fills it from MY_BUSINESS.
                String hd = "<request><header><ID_CLIENT>" + mngSkmm.id_client + "</ID_CLIENT>\n"
                        + "<FIELD_CLIENT> MARKET </FIELD_CLIENT>\n"
                        + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                        + "</header> ";
                // Written with the key held in urufunguzo. The same value is passed again when the
                // BC file is read back below and when somaBK runs.
                GuiSdc.writeStringAhisheTwara(ibisubizo, urufunguzo, file, hd, mngSkmm.ssn);

                JOptionPane.showMessageDialog(null, "FILE WITH   " + ibisubizo.size() + " SIZE\n   SAVED SUCESSFULLY\n CLICK OK TO SEND MISSING INVOICE ");
                String response = "";
                String keyIdInvoice = "";
                String laListe = "";
                String url = "";
                // Any choice other than the first three, including VIA TAG, leaves url as the
                // empty string.
                String choix = (String) JOptionPane.showInputDialog(null,
                        "OPTIONS ", "INFRASTRUCTURE", JOptionPane.QUESTION_MESSAGE, null, new String[]{"VIA INTERNET", "VIA VPN", "LOCAL HOST", "VIA TAG"}, "VIA INTERNET");
                switch (choix) {
                    case "VIA INTERNET":
                        url = "http://auth.server.example/evat_kurura/postReceipt.jsp";
                        break;
                    case "VIA VPN":
                        // The VPN base comes from Igicu.urutambi under the key evat_vpn_url, and
                        // the same path is appended to it as for the other endpoints.
                        url = Igicu.urutambi("evat_vpn_url") + "/evat_kurura/postReceipt.jsp";
                        break;
                    case "LOCAL HOST":
                        url = "http://localhost:8080/evat_kurura/postReceipt.jsp";
                        break;
                    default:
                        break;

                }

                try {
                    System.out.println("filefile " + file);
                    laListe = pushZenvenix.getFichier("LOCAL/BC_" + mngSkmm.ssn + "_" + file);
                    laListe = Igicu.GuhishuraAmagambo(laListe, urufunguzo, "ABCDEFGHIJKLMNOP");

                    System.out.println("LA LISTE YACU:::" + laListe);
                    // The BC post completes before somaBK sends the BK file. somaBK logs its own
                    // failures and returns normally, so the success dialog follows even when the
                    // BK post failed.
                    response = CommGRA.testWebPWD(url, laListe);

                    System.out.println("Ubu mfite iyi response \n" + response.length());
                    System.out.println("This response>>>>>" + response);

                    JOptionPane.showMessageDialog(null, " START PUSHING TO BK\nCLICK OK TO SEND BK DATA  ");

                    somaBK(file, urufunguzo, mngSkmm.ssn);

                    JOptionPane.showMessageDialog(null, "DATA FROM " + Debut + "  TO " + FIN + "\n SENT SUCCESSFULLY ON SERVER\n THANK YOU ");

                    // The server answer is split at each </row>, and every piece containing invId
                    // contributes its ID. Rows with invId 105, 98 and 130 give min 98 and max 130.
                    int max = 0;
                    int min = Integer.MAX_VALUE;
                    String[] spp = response.split("</row>");
                    for (String line : spp) {

                        System.out.println("linelineline " + line);
                        if (line != null && line.contains("invId")) {
                            String response_line = Igicu.getTagValue("response", line);
                            int ID = Igicu.getTagValueInteger("invId", line);
                            String var = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                            if (ID > max) {
                                max = ID;
                            }
                            if (ID < min) {
                                min = ID;
                            }
                        } else {
                            System.err.println(" umwuka continue ");
                        }
                    }

                    // Both bounds are mapped through RRA_DB.getJoinerIdN on the shared
                    // MakeRepush.stat statement. The sync-table updates below use the server IDs,
                    // while the app.INVOICE update uses the mapped ones.
                    int _ID_EXTmin = RRA_DB.getJoinerIdN(MakeRepush.stat, "N", "invoice", min);
                    int _ID_EXTmax = RRA_DB.getJoinerIdN(MakeRepush.stat, "N", "invoice", max);

                    System.out.println("Ndahagera 1::");
                    // Both bounds are exclusive, so min 98 and max 130 cover IDs 99 to 129. If no
                    // row carried invId, min stays 2147483647 and max stays 0, and the statements
                    // match nothing.
                    String sqlSync = "update sdc.SYNC_RECIEPT set SYNCED_RESPONSE='SUCCESS' WHERE ID_INVOICE>" + min + " AND ID_INVOICE<" + max + ";";
                    String sqlSyncItem = "update sdc.SYNC_RECIEPT_ITEM set SYNCED_RESPONSE='SUCCESS' WHERE ID_INVOICE>" + min + " AND ID_INVOICE<" + max + ";";

                    String sqlInvoice = "update app.INVOICE set DOCUMENT=0 WHERE ID_INVOICE>" + _ID_EXTmin + " AND ID_INVOICE<" + _ID_EXTmax + ";";

                    String sqlToRun = sqlSync + sqlSyncItem + sqlInvoice;

                    // The three statements are joined and written with the same key to a script
                    // named SCRIPT_ followed by the audit file name. They are not executed here.
                    GuiSdc.writeStringAhishe(urufunguzo, sqlToRun, "SCRIPT_" + file);
                    // This query reads the same open calls from web.VSDC_RECIEVE_CALL that
                    // imperuka later sends to node ports.
                    String query_unbilled = "select NUM,NODE from web.VSDC_RECIEVE_CALL where STATUS_CALL='OPEN'";

                    String holes[][] = Eye.unbilled_invoice(db.statement2, query_unbilled);
                    for (int i = 0; i < holes.length; i++) {

                        String NUM = holes[i][0];
                        String NODE = holes[i][1];

                        wake_Up_Bushali ba = new wake_Up_Bushali();
                    }

                } catch (Exception ex) {
                    // A failure in the send phase prints the URL and the exception and skips the
                    // script. Failures before the endpoint choice reach the outer catch instead.
                    System.out.println(url + " Failed to get String " + ex);
                }

            }

        } catch (Exception ex) {
            System.err.println("Failed to get Imyobo data " + ex);
        }

    }

    /**
     * Runs the same audit as localAuditByImyobo, but the dialogs and the endpoint choice appear
     * only when DevelloperMode.TRACK_Z_REPORT is set. Otherwise it runs without prompts and posts
     * to the internet endpoint. Unlike the interactive version, it posts the BC file content as
     * read, without the Igicu.GuhishuraAmagambo step. Its summary panel appears only in the
     * missing-Z-report branch, after the recheck.
     */
    public static void localAuditByImyobo_AUTHOMATIC(dbEye db, ManageSkmm mngSkmm, String username, String Debut, String FIN, String table) {
        String elissaString = "";
        int indexBC = 0;

        int index = 0;
        int indexBCZABONESTE = 0;
        int indexBKZABONESTE = 0;

        String INVOICE_TYPE = "";
        String valueToSend = "";

        int garukira = db.credentials.ENGINES;
        valueToSend = " <REPORTDATE_START>" + Debut + "</REPORTDATE_START>\n"
                + "<REPORTDATE_END>" + FIN + "</REPORTDATE_END>\n"
                + "<tin>" + db.credentials.tin + "</tin>\n"
                + "<sdc_id>" + mngSkmm.ssn + "</sdc_id>\n"
                + "<id_client>" + mngSkmm.id_client + "</id_client>";

        System.out.println("Imyobo returned::" + valueToSend);
        String file = (Debut + "_" + FIN + ".txt").replaceAll("-", "");
        String urufunguzo = "CHANGE_ME_KEY_16";

        // The start-time dialog depends on TRACK_Z_REPORT here, not on developperMode as in the
        // interactive version.
        if (DevelloperMode.TRACK_Z_REPORT) {

            JOptionPane.showMessageDialog(null, " START TIME  " + Debut);
        }
        SDC_SOFT_SKMM danger = mngSkmm.getSkmmPeekStack();

        if (DevelloperMode.TRACK_Z_REPORT) {

            JOptionPane.showMessageDialog(null, "EVAT CONNECTING TO SERVER FOR \n CHECKING MISSING INVOICE FROM " + Debut + " TO " + FIN + "\n CLICK OK TO CONNECT");
        }

        try {
            String Imyobo_response_BC = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
            System.out.println("Imyobo returned_BC::" + Imyobo_response_BC);
            Manage_unballanced.add_imyobo_zd(Imyobo_response_BC, Debut, db.statement2);

            String inv_bc = Igicu.getTagValue("Inv", Imyobo_response_BC);
            String invList_bc = Igicu.getTagValue("invList", Imyobo_response_BC);

            String message_bc = Igicu.getTagValue("MESSAGE", Imyobo_response_BC);

            String invoL_bc[] = inv_bc.split(",");
            String invoLL_bc[] = invList_bc.split(",");

            String Imyobo_response_BK = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO_BK", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
            System.out.println("Imyobo returned_BK::" + Imyobo_response_BK);

            String inv_bk = Igicu.getTagValue("Inv", Imyobo_response_BK);
            String invList_bk = Igicu.getTagValue("invList", Imyobo_response_BK);

            String invoL_bk[] = inv_bk.split(",");
            String invoLL_bk[] = invList_bk.split(",");

            String message_bk = Igicu.getTagValue("MESSAGE", Imyobo_response_BK);

            boolean ArrayBK_INVO[] = new boolean[1000000];
            boolean ArrayBC_INVO[] = new boolean[1000000];

            boolean ArrayBK_RRN[] = new boolean[1000000];
            boolean ArrayBC_RRN[] = new boolean[1000000];
            boolean ArrayBC_RRN_INVOICE[] = new boolean[1000000];

            int MinBk = Integer.MAX_VALUE;
            int MaxBk = 0;

            int MinBc = Integer.MAX_VALUE;
            int MaxBc = 0;

            // The recheck and the second BC request run whatever the flag is set to; only their
            // dialogs depend on it.
            if (Imyobo_response_BC != null && Imyobo_response_BC.contains("MISSING ZD REPORT")) {
                if (DevelloperMode.TRACK_Z_REPORT) {

                    JOptionPane.showMessageDialog(null, "MISSING ZD REPORT OF " + Debut + " \n " + FIN + " \n RECEIVED \n");
                }
                Eye.recheckZDGH(Debut, db.statement2, db.connection2, danger, db.credentials.NAME_TAXPAYER, db.credentials.SECTOR, mngSkmm.id_client);
                Eye.recheckZDGH(FIN, db.statement2, db.connection2, danger, db.credentials.NAME_TAXPAYER, db.credentials.SECTOR, mngSkmm.id_client);
                Imyobo_response_BC = pushZenvenix.bandwa(0, "VSDC_SHAKA_IMYOBO", mngSkmm.id_client, valueToSend, "komera", 0, "", true, username, "CHANGE_ME_PASSWORD");
                System.out.println("Imyobo returned::" + Imyobo_response_BC);

                if (DevelloperMode.TRACK_Z_REPORT) {
                    if (Imyobo_response_BC != null && Imyobo_response_BC.contains("MISSING ZD REPORT")) {
                        JOptionPane.showMessageDialog(null, "MISSING ZD REPORT OF " + Debut + " \n " + FIN + " \n RECEIVED \n");
                    } else {
                        // The summary is built only when the repeated BC request no longer reports
                        // a missing Z report. So if the first BC response had no missing-report
                        // message, no summary is shown even with the flag on.
                        JPanel zombi = new JPanel();
                        zombi.setName("Z_D REPORT STATUS");
                        JTextArea message_imyobo = new JTextArea();
                        message_imyobo.setText(Imyobo_response_BC + "\n " + Imyobo_response_BK);

                        zombi.setPreferredSize(new Dimension(400, 300));
                        zombi.setLayout(new GridLayout(4, 6));
                        zombi.add(new JLabel("START: " + Debut));
                        zombi.add(new JLabel("END: " + FIN));
                        zombi.add(new JLabel("COUNT INVOICE BC: " + (invoL_bc.length - 1)));
                        zombi.add(new JLabel("COUNT LIST BC: " + (invoLL_bc.length - 1)));
                        zombi.add(new JLabel("COUNT INVOICE BK: " + (invoL_bk.length - 1)));
                        zombi.add(new JLabel("COUNT LIST BK: " + (invoLL_bk.length - 1)));
                        zombi.add(message_imyobo);

                        JOptionPane.showMessageDialog(null, zombi);
                    }
                }

            }

            // Without the flag no dialog appears, so a balanced period ends silently.
            if (message_bc.equals("NDAFUNZE") && message_bk.equals("NDAFUNZE")) {
                if (DevelloperMode.TRACK_Z_REPORT) {

                    JOptionPane.showMessageDialog(null, new ERROR_FORMATING(mngSkmm.ssn, "DATA RANGE FROM " + Debut + "  TO   " + FIN, "Z_D REPORT STATUS: BALANCED ", "ALL LOCAL DATA SYNCED SUCCESSFULLY", "SUCCESS", "img/INFO.PNG"));
                }

            } else {
                // From here through the record build, the steps match localAuditByImyobo line for
                // line: the ID collection, the inclusive queries, the full-table counting and the
                // range choice.
                int idRRN = 0;

                if (!message_bc.equals("NDAFUNZE")) {
                    if (invoL_bc.length >= 1) {

                        for (String invp : invoL_bc) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBC_RRN.length) {
                                    continue;
                                }
                                ArrayBC_RRN[idRRN] = true;
                                ArrayBC_RRN_INVOICE[idRRN] = true;

                                if (idRRN < MinBc) {
                                    MinBc = idRRN;
                                }
                                if (idRRN > MaxBc) {
                                    MaxBc = idRRN;

                                }

                            }

                        }
                    }
                    if (invoLL_bc.length >= 1) {

                        for (String invp : invoLL_bc) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBC_RRN.length) {
                                    continue;
                                }
                                ArrayBC_RRN[idRRN] = true;

                                if (idRRN < MinBc) {
                                    MinBc = idRRN;

                                }
                                if (idRRN > MaxBc) {
                                    MaxBc = idRRN;

                                }

                            }

                        }
                    }

                    String newBCSQL = "select ID_EXTERNAL,ID_N from app.RRA_N where  ID_N >=" + MinBc + " AND  ID_N <= " + MaxBc + " and TABLE_SRC='INVOICE'";
                    System.out.println("All_invoices_query_BC::" + newBCSQL);

                    Eye.getReceipt_invoice(db.statement2, ArrayBC_RRN, ArrayBC_INVO, newBCSQL);
                }

                if (!message_bk.equals("NDAFUNZE")) {

                    if (invoL_bk.length >= 1) {

                        for (String invp : invoL_bk) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBK_RRN.length) {
                                    continue;
                                }
                                ArrayBK_RRN[idRRN] = true;

                                if (idRRN < MinBk) {
                                    MinBk = idRRN;
                                }
                                if (idRRN > MaxBk) {
                                    MaxBk = idRRN;

                                }

                            }

                        }
                    }
                    if (invoLL_bk.length >= 1) {

                        for (String invp : invoLL_bk) {
                            if (!invp.isEmpty()) {
                                idRRN = Integer.parseInt(invp);
                                if (idRRN < 0 || idRRN >= ArrayBK_RRN.length) {
                                    continue;
                                }
                                ArrayBK_RRN[idRRN] = true;

                                if (idRRN < MinBk) {
                                    MinBk = idRRN;
                                }
                                if (idRRN > MaxBk) {
                                    MaxBk = idRRN;

                                }

                            }

                        }
                    }

                    String newBKSQL = "select ID_EXTERNAL,ID_N from app.RRA_N where  ID_N >=" + MinBk + " AND  ID_N <= " + MaxBk + " and TABLE_SRC='INVOICE'";
                    System.out.println("All_invoices_query_BK::" + newBKSQL);

                    Eye.getReceipt_invoice(db.statement2, ArrayBK_RRN, ArrayBK_INVO, newBKSQL);
                }

                System.out.println("LINE ON BK::--------------------------------");
                for (; index < ArrayBK_INVO.length; index++) {
                    if (ArrayBK_INVO[index]) {
                        System.out.print("," + index);
                        indexBKZABONESTE++;
                    }
                }
                System.out.println("LINE ON BC::--------------------------------");
                for (; indexBC < ArrayBC_INVO.length; indexBC++) {

                    if (ArrayBC_INVO[indexBC]) {
                        System.out.print("," + indexBC);
                        indexBCZABONESTE++;
                    }
                }

                // ID range to resend: the unbalanced side only, or the union of both ranges
                String Ntakirutimana = "";
                if (message_bk.equals("NDAFUNZE")) {
                    Ntakirutimana = " ( ID_" + table + ">=" + MinBc + " AND ID_" + table + " <= " + MaxBc + ")";

                } else if (message_bc.equals("NDAFUNZE")) {

                    Ntakirutimana = " (  ID_" + table + ">=" + MinBk + " AND ID_" + table + " <= " + MaxBk + ")";

                } else {
                    // Same span rule as the interactive version: BC 10..50 with BK 40..70 gives 10
                    // to 70.
                    Ntakirutimana = " ( ID_" + table + " >=" + Math.min(MinBc, MinBk) + " AND ID_" + table + " <= " + Math.max(MaxBc, MaxBk) + ")";

                }

                System.out.println("After transform_Query::" + Ntakirutimana);
                if (DevelloperMode.TRACK_Z_REPORT) {

                    JOptionPane.showMessageDialog(null, " BC COUNT :" + indexBCZABONESTE + "    BK COUNT :" + indexBKZABONESTE);
                }

                // Without the flag, the records are built and written with no confirmation in
                // between.
                LinkedList<TwaraImyobo> ibisubizo = TASK_MANUAL_JOB.sync_data_manual(mngSkmm, db.credentials.isVSDC(), mngSkmm.ssn, db.credentials.FETCH_COUNT, db.credentials.VCIS_MODEL, db.credentials.user, mngSkmm.leVsdc.MY_NAME, mngSkmm.leVsdc.MY_BUSINESS, danger, Ntakirutimana, db.sleeptimeMin, mngSkmm.id_client, ArrayBC_INVO, ArrayBK_INVO, ArrayBC_RRN_INVOICE);
                if (DevelloperMode.TRACK_Z_REPORT) {
                    JOptionPane.showMessageDialog(null, "FILE NAME: " + file + "\n FILE SIZE:" + ibisubizo.size() + " \n CLICK OK TO SAVE FILE ");
                }
                String hd = "<request><header><ID_CLIENT>" + mngSkmm.id_client + "</ID_CLIENT>\n"
                        + "<FIELD_CLIENT> MARKET </FIELD_CLIENT>\n"
                        + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                        + "</header> ";
                GuiSdc.writeStringAhisheTwara(ibisubizo, urufunguzo, file, hd, mngSkmm.ssn);
                if (DevelloperMode.TRACK_Z_REPORT) {

                    JOptionPane.showMessageDialog(null, "FILE WITH   " + ibisubizo.size() + " SIZE\n   SAVED SUCESSFULLY\n CLICK OK TO SEND MISSING INVOICE ");
                }
                String response = "";
                String keyIdInvoice = "";
                String laListe = "";
                String url = "";
                // Without the flag url is set directly. With it, choosing VIA TAG leaves url
                // empty, as in the interactive version.
                if (DevelloperMode.TRACK_Z_REPORT) {
                    String choix = (String) JOptionPane.showInputDialog(null,
                            "OPTIONS ", "INFRASTRUCTURE", JOptionPane.QUESTION_MESSAGE, null, new String[]{"VIA INTERNET", "VIA VPN", "LOCAL HOST", "VIA TAG"}, "VIA INTERNET");
                    switch (choix) {
                        case "VIA INTERNET":
                            url = "http://auth.server.example/evat_kurura/postReceipt.jsp";
                            break;
                        case "VIA VPN":
                            url = Igicu.urutambi("evat_vpn_url") + "/evat_kurura/postReceipt.jsp";
                            break;
                        case "LOCAL HOST":
                            url = "http://localhost:8080/evat_kurura/postReceipt.jsp";
                            break;
                        default:
                            break;

                    }
                } else {
                    url = "http://auth.server.example/evat_kurura/postReceipt.jsp";
                }

                try {
                    System.out.println("filefile " + file);
                    laListe = pushZenvenix.getFichier("LOCAL/BC_" + mngSkmm.ssn + "_" + file);

                    System.out.println("LA LISTE YACU:::" + laListe);
                    response = CommGRA.testWebPWD(url, laListe);

                    System.out.println("Ubu mfite iyi response \n" + response.length());
                    System.out.println("This response>>>>>" + response);

                    if (DevelloperMode.TRACK_Z_REPORT) {

                        JOptionPane.showMessageDialog(null, " START PUSHING TO BK\nCLICK OK TO SEND BK DATA  ");
                    }

                    // The BK send still follows the BC post, and somaBK handles its own errors.
                    somaBK(file, urufunguzo, mngSkmm.ssn);

                    if (DevelloperMode.TRACK_Z_REPORT) {
                        JOptionPane.showMessageDialog(null, "DATA FROM " + Debut + "  TO " + FIN + "\n SENT SUCCESSFULLY ON SERVER\n THANK YOU ");
                    }

                    int max = 0;
                    int min = Integer.MAX_VALUE;
                    String[] spp = response.split("</row>");
                    for (String line : spp) {

                        System.out.println("linelineline " + line);
                        if (line != null && line.contains("invId")) {
                            String response_line = Igicu.getTagValue("response", line);
                            int ID = Igicu.getTagValueInteger("invId", line);
                            String var = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                            if (ID > max) {
                                max = ID;
                            }
                            if (ID < min) {
                                min = ID;
                            }
                        } else {
                            System.err.println(" umwuka continue ");
                        }
                    }

                    // Uses the same bound mapping and the same exclusive update ranges as
                    // localAuditByImyobo.
                    int _ID_EXTmin = RRA_DB.getJoinerIdN(MakeRepush.stat, "N", "invoice", min);
                    int _ID_EXTmax = RRA_DB.getJoinerIdN(MakeRepush.stat, "N", "invoice", max);

                    System.out.println("Ndahagera 1::");
                    String sqlSync = "update sdc.SYNC_RECIEPT set SYNCED_RESPONSE='SUCCESS' WHERE ID_INVOICE>" + min + " AND ID_INVOICE<" + max + ";";
                    String sqlSyncItem = "update sdc.SYNC_RECIEPT_ITEM set SYNCED_RESPONSE='SUCCESS' WHERE ID_INVOICE>" + min + " AND ID_INVOICE<" + max + ";";

                    String sqlInvoice = "update app.INVOICE set DOCUMENT=0 WHERE ID_INVOICE>" + _ID_EXTmin + " AND ID_INVOICE<" + _ID_EXTmax + ";";

                    String sqlToRun = sqlSync + sqlSyncItem + sqlInvoice;

                    // The script is written with the same key and the same SCRIPT_ name pattern as
                    // in the interactive version.
                    GuiSdc.writeStringAhishe(urufunguzo, sqlToRun, "SCRIPT_" + file);
                    String query_unbilled = "select NUM,NODE from web.VSDC_RECIEVE_CALL where STATUS_CALL='OPEN'";

                    String holes[][] = Eye.unbilled_invoice(db.statement2, query_unbilled);
                    for (int i = 0; i < holes.length; i++) {

                        String NUM = holes[i][0];
                        String NODE = holes[i][1];

                        wake_Up_Bushali ba = new wake_Up_Bushali();
                    }

                } catch (Exception ex) {
                    System.out.println(url + " Failed to get String " + ex);
                }

            }

        } catch (Exception ex) {
            System.err.println("Failed to get Imyobo data " + ex);
        }

    }

    /**
     * Skips the remote comparison. Every ID from MinBc to MaxBc inclusive is marked on both sides,
     * and the records for that range are built and written in one direct step. The file name comes
     * from the two bounds, so 100 and 250 give "100_250.txt". MinBc must be at least 0 and MaxBc
     * below 1000000, because the marking loop indexes the tables directly. If MinBc exceeds MaxBc,
     * nothing is marked and the condition matches no row.
     */
    public static void localAuditByImyobo_AUTHOMATIC_BYUKA_KARE(dbEye db, ManageSkmm mngSkmm, String username, int MinBc, int MaxBc, String table) {
        String elissaString = "";

        String INVOICE_TYPE = "";

        int garukira = db.credentials.ENGINES;
        String file = (MinBc + "_" + MaxBc + ".txt");
        String urufunguzo = "CHANGE_ME_KEY_16";

        // The start dialog shows the lower bound and depends on developperMode. The _self_running
        // variant checks TRACK_Z_REPORT here instead, and that is the only difference between the
        // two.
        if (DevelloperMode.developperMode) {
            JOptionPane.showMessageDialog(null, " START TIME  " + MinBc);
        }
        SDC_SOFT_SKMM danger = mngSkmm.getSkmmPeekStack();
        boolean ArrayBK_INVO[] = new boolean[1000000];
        boolean ArrayBC_INVO[] = new boolean[1000000];

        boolean ArrayBK_RRN[] = new boolean[1000000];
        boolean ArrayBC_RRN[] = new boolean[1000000];
        boolean ArrayBC_RRN_INVOICE[] = new boolean[1000000];

        // mark every ID of the given range on both sides
        for (int i = MinBc; i < MaxBc + 1; i++) {
            ArrayBC_RRN[i] = true;
            ArrayBC_RRN_INVOICE[i] = true;
            ArrayBK_INVO[i] = true;
            ArrayBC_INVO[i] = true;
            ArrayBK_RRN[i] = true;
        }

        // Uses the same inclusive bounds as the marking loop, with table as the column suffix, so
        // table INVOICE with 5..9 gives " ( ID_INVOICE>=5 AND ID_INVOICE <= 9)".
        String Ntakirutimana = " ( ID_" + table + ">=" + MinBc + " AND ID_" + table + " <= " + MaxBc + ")";

        System.out.println("After transform_Query::" + Ntakirutimana);

        localAuditByImyobo_AUTHOMATICANDIKA(db, mngSkmm, username, table, ArrayBK_INVO, ArrayBC_INVO, ArrayBK_RRN, ArrayBC_RRN, ArrayBC_RRN_INVOICE, danger, Ntakirutimana, file, urufunguzo);

    }

    /**
     * Identical to localAuditByImyobo_AUTHOMATIC_BYUKA_KARE except for the flag that controls the
     * start dialog.
     */
    public static void localAuditByImyobo_AUTHOMATIC_BYUKA_KARE_self_running(dbEye db, ManageSkmm mngSkmm, String username, int MinBc, int MaxBc, String table) {
        String elissaString = "";

        String INVOICE_TYPE = "";

        int garukira = db.credentials.ENGINES;
        String file = (MinBc + "_" + MaxBc + ".txt");
        String urufunguzo = "CHANGE_ME_KEY_16";

        if (DevelloperMode.TRACK_Z_REPORT) {

            JOptionPane.showMessageDialog(null, " START TIME  " + MinBc);
        }
        SDC_SOFT_SKMM danger = mngSkmm.getSkmmPeekStack();
        boolean ArrayBK_INVO[] = new boolean[1000000];
        boolean ArrayBC_INVO[] = new boolean[1000000];

        boolean ArrayBK_RRN[] = new boolean[1000000];
        boolean ArrayBC_RRN[] = new boolean[1000000];
        boolean ArrayBC_RRN_INVOICE[] = new boolean[1000000];

        // mark every ID of the given range on both sides
        for (int i = MinBc; i < MaxBc + 1; i++) {
            ArrayBC_RRN[i] = true;
            ArrayBC_RRN_INVOICE[i] = true;
            ArrayBK_INVO[i] = true;
            ArrayBC_INVO[i] = true;
            ArrayBK_RRN[i] = true;
        }

        String Ntakirutimana = " ( ID_" + table + ">=" + MinBc + " AND ID_" + table + " <= " + MaxBc + ")";

        System.out.println("After transform_Query::" + Ntakirutimana);

        localAuditByImyobo_AUTHOMATICANDIKA(db, mngSkmm, username, table, ArrayBK_INVO, ArrayBC_INVO, ArrayBK_RRN, ArrayBC_RRN, ArrayBC_RRN_INVOICE, danger, Ntakirutimana, file, urufunguzo);

    }

    /**
     * Shared final step of the range-based audits. It builds the records for the condition and
     * writes them through GuiSdc.writeStringAhisheTwaraDirect with a bandwidth value. No somaBK
     * call and no SQL script follow, unlike in the date-based audits.
     */
    public static void localAuditByImyobo_AUTHOMATICANDIKA(dbEye db, ManageSkmm mngSkmm, String username, String table, boolean ArrayBK_INVO[], boolean ArrayBC_INVO[], boolean ArrayBK_RRN[], boolean ArrayBC_RRN[], boolean ArrayBC_RRN_INVOICE[], SDC_SOFT_SKMM danger, String Ntakirutimana, String file, String urufunguzo) {
        LinkedList<TwaraImyobo> ibisubizo = TASK_MANUAL_JOB.sync_data_manual(mngSkmm, db.credentials.isVSDC(), mngSkmm.ssn, db.credentials.FETCH_COUNT, db.credentials.VCIS_MODEL, db.credentials.user, mngSkmm.leVsdc.MY_NAME, mngSkmm.leVsdc.MY_BUSINESS, danger, Ntakirutimana, db.sleeptimeMin, mngSkmm.id_client, ArrayBC_INVO, ArrayBK_INVO, ArrayBC_RRN_INVOICE);
        if (DevelloperMode.TRACK_Z_REPORT) {
            JOptionPane.showMessageDialog(null, "FILE NAME: " + file + "\n FILE SIZE:" + ibisubizo.size() + " \n CLICK OK TO SAVE FILE ");
        }
        // FIELD_CLIENT carries mngSkmm.leVsdc.MY_BUSINESS instead of the fixed MARKET used by the
        // date-based audits.
        String hd = "<request><header><ID_CLIENT>" + mngSkmm.id_client + "</ID_CLIENT>\n"
                + "<FIELD_CLIENT>" + mngSkmm.leVsdc.MY_BUSINESS + "</FIELD_CLIENT>\n"
                + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>\n"
                + "</header> ";

        // With TRACK_Z_REPORT the user types the value, prefilled with 1000. A non-numeric entry
        // or a cancelled dialog throws NumberFormatException out of this method before anything is
        // written. Without the flag, 500 is used.
        int bandwith = 0;
        if (DevelloperMode.TRACK_Z_REPORT) {
            bandwith = Integer.parseInt(JOptionPane.showInputDialog("bandwith", "1000"));

        } else {
            bandwith = 500;
        }

        GuiSdc.writeStringAhisheTwaraDirect(ibisubizo, urufunguzo, file, hd, mngSkmm.ssn, bandwith);

    }

    public static void somaBK(String file, String urufunguzo, String sdc_id) {

        try {
            String fata = pushZenvenix.getFichier("LOCAL/BK_" + sdc_id + "_" + file);
            System.out.println("LA LISTE YACU BK:::" + fata);

            String respBK = CommGRA.testWebPWDBK("http://bk.server.example:8080/evat_kurura_mygraZD/sendMivolia.jsp", fata);

            System.out.println("LA LISTE YACU BK:::" + respBK);

        } catch (Exception ex) {
            Logger.getLogger(Jobs.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Asks for a start time, an end time, and one request name or ALL. It then exports the synced
     * records of that period to files written with the fixed key and saves the end time as
     * last_local_audit. The start is proposed from the saved last_local_audit. Because
     * pbWorkerRecept shows the progress, a panel must have been built before this is called.
     */
    public static void backUpLocal(SDC_DB db) {

        String Debut = JOptionPane.showInputDialog("LAST AUDIT ", "" + SDC_DB.getparamOne("last_local_audit", db.connBcp, db.stateReport));
        String lastSynced_remote = SDC_DB.getLastSync(db.connBcp, db.stateReport);
        // Asks again until the start is non-null and not after the last remote sync, so cancelling
        // just repeats the question. compareTo is lexicographic, so it orders times only when both
        // strings share the same zero-padded layout.
        while (Debut == null || Debut.compareTo(lastSynced_remote) > 0) {
            Debut = JOptionPane.showInputDialog(Debut + " NOT VALID AUDIT \n AND < REMOTE " + lastSynced_remote, "" + SDC_DB.getparamOne("last_local_audit", db.connBcp, db.stateReport));
        }
        System.out.println(Debut + " " + lastSynced_remote + "  " + Debut.compareTo(lastSynced_remote));
        String FIN = JOptionPane.showInputDialog("END", "" + SDC_DB.nowTimeSep());

        pbWorkerRecept.setValue(0);

        // Integer step per job. With 8 entries in GuiSdc.JOBER the step is 12, and ALL covers i
        // from 0 to 6, so the bar stands at 72 before the final jump to 100.
        int pas = 100 / GuiSdc.JOBER.length;
        String LOCAL = (String) JOptionPane.showInputDialog(null,
                "OPTIONS ", "LOCAL AUDIT", JOptionPane.QUESTION_MESSAGE, null, GuiSdc.REQUEST, "ALL");

        if (LOCAL.equals("ALL")) {
            // ALL stops one short of GuiSdc.JOBER.length, so the job at the last index is not
            // exported in this branch.
            for (int i = 0; i < GuiSdc.JOBER.length - 1; i++) {
                String invoice = SYNC_DATA_INJECTION.getSyncedReceiptByTime(db.stateReport, 2, GuiSdc.user, GuiSdc.JOBER[i], db.connBcp, Debut, FIN, GuiSdc.REQUEST[i], db.tinDb, db.ssnDb, db.branchDb);
                if (invoice != null && !invoice.equals("")) {
                    // Each export goes to its own file named from the request, the SSN and the
                    // current time. A null or empty result writes no file.
                    String file = GuiSdc.REQUEST[i] + "_" + db.ssnDb + "_" + SDC_DB.nowTime();
                    String urufunguzo = "CHANGE_ME_KEY_16";
                    GuiSdc.writeStringAhishe(urufunguzo, invoice, file);
                }
                pbWorkerRecept.setValue(pas * i);
            }
        } else {
            // A single choice is mapped through getIndex, so it shares that method's last-index
            // fallback.
            int i = getIndex(LOCAL);
            String invoice = SYNC_DATA_INJECTION.getSyncedReceiptByTime(db.stateReport, 2, db.user, GuiSdc.JOBER[i], db.connBcp, Debut, FIN, GuiSdc.REQUEST[i], db.tinDb, db.ssnDb, db.branchDb);
            if (invoice != null && !invoice.equals("")) {

                String file = GuiSdc.REQUEST[i] + "_" + db.ssnDb + "_" + SDC_DB.nowTime();
                String urufunguzo = "CHANGE_ME_KEY_16";
                GuiSdc.writeStringAhishe(urufunguzo, invoice, file);
            }
            pbWorkerRecept.setValue(pas * i);

        }
        // Saved only after the exports, so an exception before this point leaves the previous
        // last_local_audit as the next proposal.
        SDC_DB.upDateSDC_PARAM(new SDC_PARAM("last_local_audit", "", "", FIN, "YES"), db.connBcp);
        pbWorkerRecept.setValue(100);

    }

    /**
     * Creates the seven widget rows and every SYNC_STATUS and stores them in the static fields.
     * Calling it again replaces the widgets and statuses that other code reaches through those
     * fields.
     */
    public void eastPane(Container content) {

        bcp_time2 = new JTextField("" + jobberTimeHour);

        pbWorkerRecept = new JProgressBar();
        pbWorkerPurchase = new JProgressBar();
        pbWorkerRefund2 = new JProgressBar();
        pbWorkerZreport = new JProgressBar();
        pbWorkerStock = new JProgressBar();
        pbWorkerDbBackp = new JProgressBar();
        pbWorkerRcv = new JProgressBar();

        lblWorkerRcv = new JLabel(" RECV");
        lblWorkerRecept = new JLabel(" RECEIPT");
        lblWorkerPurchase = new JLabel(" PURCHASE");
        lblWorkerRefund2 = new JLabel(" REFUND ");
        lblWorkerZreport = new JLabel(" Z REPORT ");
        lblWorkerStock = new JLabel(" STOCK ");
        lblWorkerDbBackp = new JLabel(" SDC DATA ");

        txfWorkerRecept = new JTextField("");
        txfWorkerPurchase = new JTextField("");
        txfWorkerRefund2 = new JTextField("");
        txfWorkerRcv = new JTextField("");
        txfWorkerZreport = new JTextField("");
        txfWorkerStock = new JTextField("");
        txfWorkerDbBackp = new JTextField("");

        JPanel logs = new JPanel();
        // Seven rows of label, text field and bar, filled row by row in the order they are added
        // below.
        logs.setLayout(new GridLayout(7, 3));
        logs.setPreferredSize(new Dimension(300, 230));

        logs.add(lblWorkerRecept);
        logs.add(txfWorkerRecept);
        logs.add(pbWorkerRecept);

        logs.add(lblWorkerPurchase);
        logs.add(txfWorkerPurchase);
        logs.add(pbWorkerPurchase);

        logs.add(lblWorkerRefund2);
        logs.add(txfWorkerRefund2);
        logs.add(pbWorkerRefund2);

        logs.add(lblWorkerRcv);
        logs.add(txfWorkerRcv);
        logs.add(pbWorkerRcv);

        logs.add(lblWorkerZreport);
        logs.add(txfWorkerZreport);
        logs.add(pbWorkerZreport);

        logs.add(lblWorkerStock);
        logs.add(txfWorkerStock);
        logs.add(pbWorkerStock);

        logs.add(lblWorkerDbBackp);
        logs.add(txfWorkerDbBackp);
        logs.add(pbWorkerDbBackp);

        // Statuses come in record and item pairs that share a label, bar and text field, so sales
        // and sales item progress both show on the receipt row. The purchase pair uses the receipt
        // label with the purchase bar and field, and the proforma pair uses the refund row.
        lesSync = new SYNC_STATUS[]{
            new SYNC_STATUS("SYNC_RECEIPT", lblWorkerRecept, pbWorkerRecept, "SALES", txfWorkerRecept, "SEND_RECEIPT"),
            new SYNC_STATUS("SYNC_RECEIPT_ITEM", lblWorkerRecept, pbWorkerRecept, "SALES ITEM", txfWorkerRecept, "SEND_RECEIPTITEM"),
            new SYNC_STATUS("SYNC_RECEIPT_REFUND", lblWorkerRefund2, pbWorkerRefund2, "REFUND", txfWorkerRefund2, "SEND_RECEIPT"),
            new SYNC_STATUS("SYNC_RECEIPT_ITEM_REFUND", lblWorkerRefund2, pbWorkerRefund2, "REFUND ITEM", txfWorkerRefund2, "SEND_RECEIPTITEM"),
            new SYNC_STATUS("SYNC_RECEIPT_PURCHASE", lblWorkerRecept, pbWorkerPurchase, "PURCHASE", txfWorkerPurchase, "SEND_PURCHASE"),
            new SYNC_STATUS("SYNC_RECEIPT_ITEM_PURCHASE", lblWorkerRecept, pbWorkerPurchase, "PURCHASE ITEM", txfWorkerPurchase, "SEND_PURCHASEITEM"),
            new SYNC_STATUS("SYNC_RECEIPT_PROFORMA", lblWorkerRefund2, pbWorkerRefund2, "PROFORMA", txfWorkerRefund2, "SEND_RECEIPT"),
            new SYNC_STATUS("SYNC_RECEIPT_ITEM_PROFORMA", lblWorkerRefund2, pbWorkerRefund2, "PROFORMA ITEM", txfWorkerRefund2, "SEND_RECEIPTITEM")
        };
        // Item and inventory statuses kept apart from the item and stock fields below, which use
        // the stock row throughout.
        lesSyncStock = new SYNC_STATUS[]{
            new SYNC_STATUS("SYNC_ITEM", lblWorkerRecept, pbWorkerRecept, "ITEM", txfWorkerRecept, "SEND_ITEM"),
            new SYNC_STATUS("SYNC_STOCK", lblWorkerStock, pbWorkerStock, "INVENTORY", txfWorkerRecept, "SEND_INVENTORY")
        };
        // Three statuses whose last argument repeats their first, placed on the receipt and refund
        // rows.
        lesSyncRssb = new SYNC_STATUS[]{
            new SYNC_STATUS("SYNC_INEZA_INVOICE", lblWorkerRecept, pbWorkerRecept, "SALES", txfWorkerRecept, "SYNC_INEZA_INVOICE"),
            new SYNC_STATUS("SYNC_INEZA_REFUND", lblWorkerRefund2, pbWorkerRefund2, "REFUND", txfWorkerRefund2, "SYNC_INEZA_REFUND"),
            new SYNC_STATUS("SYNC_INEZA_INVOICE_LIST", lblWorkerRecept, pbWorkerRecept, "SALES ITEM", txfWorkerRecept, "SYNC_INEZA_INVOICE_LIST")
        };

        syncPurchaseInsurance = new SYNC_STATUS("STRU_PURCHASE", lblWorkerRecept, pbWorkerPurchase, "VCDC PURCHASE", txfWorkerPurchase, "SYNC_INEZA_INVOICE");
        item = new SYNC_STATUS("SYNC_ITEM", lblWorkerStock, pbWorkerStock, "ITEM", txfWorkerStock, "SEND_ITEM");
        // In the shown code, these three statuses are the only ones that get a PK column name, and
        // it is set after construction.
        item.PK = "ID_ITEM";
        stock = new SYNC_STATUS("SYNC_STOCK", lblWorkerStock, pbWorkerStock, "INVENTORY", txfWorkerStock, "SEND_INVENTORY");
        stock.PK = "ID_DATE";
        zd = new SYNC_STATUS("SYNC_ZREPORT", lblWorkerZreport, pbWorkerZreport, "Z REPORT", txfWorkerZreport, "SEND_ZREPORT");
        zd.PK = "CURRENTDATE";
        content.add(logs, "East");
    }

    /**
     * Left-pads with zeros by growing Racine by one zero per pass and prefixing it again, while
     * the loop bound shrinks as fact grows. For id 42 and an empty Racine, the passes give "042",
     * "00042" and "00000042", which is returned. A non-empty Racine stays in the result, so "AB"
     * with 42 gives "AB042".
     */
    public String getFacture(int id, String Racine) {
        String fact = id + "";
        for (int i = Racine.length(); i < 8 - fact.length(); i++) {
            Racine += "0";
            fact = Racine + fact;
        }
        return fact;
    }

    /**
     * Builds ddMMyy from the deprecated Date getters. getMonth counts from 0, so 1 is added, and
     * each part below 10 gets a leading zero, so day 5 becomes "05".
     */
    public static String getDate() {
        Date d = new Date();
        String day;
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }
        String mm;
        if (d.getMonth() + 1 < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }
        String year;
        // getYear counts years from 1900, so subtracting 100 leaves two digits while getYear is
        // between 100 and 199. A value of 124 gives "24".
        if (d.getYear() - 100 < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }
        return day + mm + year;
    }

    /**
     * Writes the text plus a line separator to the named file, replacing any earlier content, and
     * try-with-resources closes the writer. Any Throwable is printed and shown in a confirm
     * dialog, and it is not rethrown.
     */
    static void andika(String kwandika, String file) {

        File f = new File(file);

        try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
            sorti.println(kwandika);
        } catch (Throwable e) {
            System.out.println("Throwable..." + e);
            JOptionPane.showConfirmDialog(null, "ECRIRE DANS " + file + " IMPOSSIBLE \n");
        }

    }

    /**
     * Adds file lengths recursively, descending into every entry that is not a regular file. It
     * appends the directory and each entry path to GuiSdc.console as it goes. The total is summed
     * in a long, so sizes beyond the int range are kept.
     */
    public static long folderSize(File directory) {
        long length = 0;
        GuiSdc.console += "\n" + directory + " directorydirectory";
        for (File file : directory.listFiles()) {
            GuiSdc.console += "\n" + file;
            if (file != null && file.isFile()) {
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }
        return length;
    }

    /**
     * Reads the open calls from web.VSDC_RECIEVE_CALL and sends each NUM, followed by a closing
     * tasklist tag, to a port on the loopback host. A NODE value that is not an integer throws
     * NumberFormatException out of the method, after the calls before it were already sent.
     */
    public static void imperuka(Statement state) {
        String query_unbilled = "select NUM,NODE from web.VSDC_RECIEVE_CALL where STATUS_CALL='OPEN'";
        String holes[][] = Eye.unbilled_invoice(state, query_unbilled);
        // each open call is sent to the local node port derived from its NODE number
        for (int i = 0; i < holes.length; i++) {

            String NUM = holes[i][0];
            String NODE = holes[i][1];
            // NODE 1 gives port 7722 and NODE 3 gives port 7724.
            new wake_Up_Bushali().sendRequest1(NUM + "</tasklist>", "127.0.0.1", 7722 + (Integer.parseInt(NODE) - 1));
        }

    }

}
