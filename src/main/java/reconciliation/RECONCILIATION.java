/*
 * Builds a Swing window that loads one date range of receipts from two databases, imports CSV
 * files from an external CIS and an RRA back office, and matches these sets against each other.
 * Results show in three tables and in a styled log pane. The user must load first: checkDate fixes
 * DEBUT and FIN, minMax queries invoice and refund id ranges, and a ReconciliationTask worker
 * fills the shared lists. The import button fills two more lists. A second worker asks which
 * comparison to run, calls a chain of doRecon methods that write match results into the shared
 * RECEIPT_RECONC objects in place, and opens a result window.
 */
package reconciliation;

import caisse.Import.DbHandler;
import caisse.rra.RRA_PRINT2;

import ebm.sdc.rra2.RRA_DB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import sdc.main.SDC_DB;

/**
 * RECONCILIATION FOR ISH_VCIS, IMPORTED CSV, ISH_RRA_BACKOFFICE, EXT_VCIS
 */
public class RECONCILIATION extends JFrame implements PropertyChangeListener {

    /**
     * Shared by checkDate for parsing and for re-formatting the typed bounds. Because the same
     * pattern produces DEBUT and FIN, the SQL in minMax always compares heure against text in this
     * exact layout.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Lower bound of the loaded range, set only by a successful checkDate. It stays null until the
     * first load, and after a failed parse it keeps its previous value. minMax uses it as an
     * exclusive bound (heure > DEBUT), and the load worker passes it to getSdcData.
     */
    private String DEBUT;
    /**
     * Upper bound, exclusive in minMax (heure < FIN). It is set together with DEBUT, so the two
     * always come from the same checkDate call.
     */
    private String FIN;

    /**
     * Invoice id window from minMax. initISHYIGA passes it to getRRNData, getInvoiceData and
     * getSdcSync, so those lists only cover ids inside the date range's min and max.
     */
    private int minIdInvoice;
    private int maxIdInvoice;

    /**
     * Refund id window from minMax, used the same way for the refund loads in initISHYIGA.
     */
    private int minIdRefund;
    private int maxIdRefund;

    private JTextField txtStartDate, txtEndDate;
    private JButton LOAD_ISHYIGA_RECEIPTS;
    private JButton IMPORT_FILE;
    private JButton LOAD_INTEGR_VCIS;
    private JButton SIMULATE_RECONC;
    /**
     * Its selection decides which kind of ISHYIGA rows the left table shows. The choice is copied
     * into the table field.
     */
    private JComboBox tableCombo;

    /**
     * Set directly by the doRecon methods as they iterate, and also through propertyChange.
     */
    private JProgressBar progressBar;
    private JTextPane txtPaneRecon = new JTextPane();
    /**
     * Left, middle and right tables of the south panel are tblISDCISHCIS, tblExtCis and
     * tblRRBackOffice, in that order, because that is the order they are added.
     */
    private JTable tblRRBackOffice, tblISDCISHCIS, tblExtCis;

    private SDC_DB sdcDb;
    private RRA_DB cisDb;

    /**
     * The load worker, and the one whose progress propertyChange reads. A new instance is created
     * on every load, because a SwingWorker runs only once.
     */
    private ReconciliationTask task;
    /**
     * The reconciliation worker, kept apart from task so that starting a comparison does not
     * replace the load worker reference.
     */
    private ReconciliationTask taskRecon;
    /**
     * Replaced by a fresh model each time a table is shown, so old rows never mix with new ones.
     */
    private DefaultTableModel modelIshVcis, modelRRA, modelExtVcis;

    /**
     * Column titles for the external CIS table. They must stay in the same order as the Object
     * array built in showExtVcisTable.
     */
    private String[] extVcisInvTblHdr = {"REFERENCE", "TOTAL_A_E", "TOTAL_B_E", "TAXE_A_E", "TAXE_B_E"};
    /**
     * Column titles for the back-office table, in the order showRRABackofficeTable fills its rows.
     */
    private String[] rraBackofficeTblHdr = {"RNUM", "TOTAL_A_B", "TOTAL_B_B", "TAXE_A_B", "TAXE_B_B"};
    /**
     * Fifteen titles that must match, position by position, the fifteen values showIshyiga adds
     * for each row. It is public static, so other classes can read it.
     */
    public static String[] ishSdcVcisSyncHeader = {"RNUM", "ID_INVOICE", "NAME_CLIENT", "TIN", "SDC_ID/INV_ID", "HEURE", "TOTAL_A_S", "TOTAL_B_S", "TAXE_A_S", "TAXE_B_S", "TOTAL_A_I", "TOTAL_B_I", "TAXE_A_I", "TAXE_B_I", "SYNC_RESPONSE"};

    /**
     * SDC receipts for the date range (invoice and refund), plus sync records keyed by invoice id.
     * All four stay null until the load worker runs.
     */
    private LinkedList<RECEIPT_RECONC> sdcDataReconInvoice, sdcDataReconRefund, sdcSyncReceRecon, sdcSyncReceRefundRecon;
    /**
     * The rrn lists map an RNUM to an invoice or refund id. The inv and refund lists carry the
     * ISHYIGA-side totals, client and reference. initISHYIGA fills them.
     */
    private LinkedList<RECEIPT_RECONC> rrnInvDataRecon, invDataRecon, refundDataRecon, rrnRefundDataRecon;
    /**
     * Stay null until the matching CSV import runs. Several methods call size() on them without a
     * null check, so a comparison that needs an import fails with a NullPointerException before it
     * is done.
     */
    private LinkedList<RECEIPT_RECONC> importedExternalInvoices, importedBackOfficeInvoices;

    /**
     * Denominator for getProgress. Each doRecon loop sets it to its own list size before it calls
     * getProgress, so a zero value is never divided while a loop runs.
     */
    private int zose = 0;
    /**
     * Reset at the start of each external comparison. They are printed as the found and not-found
     * counts.
     */
    private int countExtVcisFound = 0;
    private int countExtVcisMissed = 0;
    /**
     * Suffix f sums matched rows and suffix m sums unmatched ones. The ish fields take ISHYIGA
     * amounts (the _I fields), and the ext fields below take imported amounts (the _E fields).
     * initTotals zeroes all sixteen before each reconciliation run.
     */
    private double ish_total_a_f, ish_total_b_f, ish_taxe_a_f, ish_taxe_b_f, ish_total_a_m, ish_total_b_m, ish_taxe_a_m, ish_taxe_b_m;
    private double ext_total_a_f, ext_total_b_f, ext_taxe_a_f, ext_taxe_b_f, ext_total_a_m, ext_total_b_m, ext_taxe_a_m, ext_taxe_b_m;

    /**
     * Kind of ISHYIGA rows to display, read by the load worker after loading. PROFORMA can be
     * selected, but neither show method runs for it, so the table keeps its previous content.
     */
    private String table = "INVOICE";

    /**
     * Zeroes the sixteen accumulators the same way initTotals does, then builds the window. No
     * data is loaded until the user presses the load button.
     */
    public RECONCILIATION(SDC_DB sdcDb, RRA_DB cisDb) {
        this.sdcDb = sdcDb;
        this.cisDb = cisDb;
        ish_total_a_f = 0.0;
        ish_total_b_f = 0.0;
        ish_taxe_a_f = 0.0;
        ish_taxe_b_f = 0.0;

        ish_total_a_m = 0.0;
        ish_total_b_m = 0.0;
        ish_taxe_a_m = 0.0;
        ish_taxe_b_m = 0.0;

        ext_total_a_f = 0.0;
        ext_total_b_f = 0.0;
        ext_taxe_a_f = 0.0;
        ext_taxe_b_f = 0.0;

        ext_total_a_m = 0.0;
        ext_total_b_m = 0.0;
        ext_taxe_a_m = 0.0;
        ext_taxe_b_m = 0.0;
        draw();
    }

    /**
     * Lays out two rows: controls and the log pane on top, and three side-by-side tables below.
     * The helpers called at the end each add one listener, so calling draw twice would make every
     * button fire twice.
     */
    void draw() {
        setTitle("RECONCILIATION: RRA - VSDC - ISH VCIS - EXT VCIS ");
        // Hiding keeps this instance and all loaded lists alive, so reopening the frame shows the
        // earlier data.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        int w = 1000;
        int h = 700;
        Container content = getContentPane();
        JPanel paneNorth = new JPanel();
        paneNorth.setLayout(new GridLayout(1, 2));
        JPanel pane1 = new JPanel();
        JPanel pane2 = new JPanel();
        //field
        txtStartDate = new JTextField(DbHandler.startTime());
        txtEndDate = new JTextField(DbHandler.EndTime());
        LOAD_ISHYIGA_RECEIPTS = new JButton("LOAD ISHYIGA DATA");
        LOAD_ISHYIGA_RECEIPTS.setBackground(new Color(19, 191, 154));
        IMPORT_FILE = new JButton("IMPORT DATA");
        IMPORT_FILE.setBackground(new Color(207, 171, 66));
        LOAD_INTEGR_VCIS = new JButton("LOAD VCIS INTEGRATED (CSV)");
        LOAD_INTEGR_VCIS.setBackground(new Color(253, 252, 102));
        SIMULATE_RECONC = new JButton("SIMULATE RECONC");
        SIMULATE_RECONC.setBackground(Color.GREEN);
        // pane1 
        pane1.setLayout(new GridLayout(4, 2));
        pane1.add(txtStartDate);
        pane1.add(txtEndDate);
        tableCombo = new JComboBox(new String[]{"INVOICE", "REFUND", "PROFORMA"});
        tableCombo.setBackground(Color.cyan);
        pane1.add(tableCombo);
        pane1.add(new JLabel());
        pane1.add(LOAD_ISHYIGA_RECEIPTS);
        pane1.add(IMPORT_FILE);
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        JPanel pnlProgress = new JPanel();
        pnlProgress.add(progressBar, BorderLayout.CENTER);
        pane1.add(pnlProgress);
        pane1.add(SIMULATE_RECONC);
        // Bold 16-point attributes applied before setText, so the welcome line takes them. Later
        // messages use their own attributes from setTextPane.
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        StyleConstants.setBold(attributeSet, true);
        StyleConstants.setFontSize(attributeSet, 16);
        txtPaneRecon.setCharacterAttributes(attributeSet, true);
        txtPaneRecon.setText("\n Welcome, ISHYIGA RECONCILIATION TOOL \n");
        txtPaneRecon.setEditable(false);
        JScrollPane jt = new JScrollPane(txtPaneRecon);
        // Half the window minus margins: with w 1000 and h 700 this gives 480 by 320 pixels.
        jt.setPreferredSize(new Dimension((w / 2) - 20, (h / 2) - 30));
        pane2.add(jt);
        paneNorth.add(pane1);
        paneNorth.add(pane2);
        JPanel paneSouth = new JPanel();
        tblRRBackOffice = new JTable();
        tblISDCISHCIS = new JTable();
        tblExtCis = new JTable();
        JScrollPane tblSDCISHCIS = new JScrollPane(tblISDCISHCIS);
        JScrollPane tblScrlExt = new JScrollPane(tblExtCis);
        JScrollPane tblRRABACKOFFICE = new JScrollPane(tblRRBackOffice);
        // With a GridLayout the BorderLayout constraints passed below have no effect, and the
        // columns simply follow the order of the add calls.
        paneSouth.setLayout(new GridLayout(1, 3));
        paneSouth.add(tblSDCISHCIS, BorderLayout.WEST);
        paneSouth.add(tblScrlExt, BorderLayout.CENTER);
        paneSouth.add(tblRRABACKOFFICE, BorderLayout.EAST);
        //set
        content.add(paneNorth);
        content.add(paneSouth);
        // On a JFrame, setLayout goes to the content pane, which gives the two stacked rows for
        // paneNorth and paneSouth.
        setLayout(new GridLayout(2, 1));
        setSize(w, h);
        //listener
        loadAllIshyigaReceipts();
        reconciliation();
        importFile();
        combo();
    }

    /**
     * Switching the combo rebuilds the left table from lists already in memory and does not query
     * either database. The table is rebuilt only when the chosen list exists and is not empty.
     */
    private void combo() {
        tableCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 0, 1 and 2 follow the order of the combo's string array, and the default
                // branch falls back to INVOICE.
                switch (tableCombo.getSelectedIndex()) {
                    case 0:
                        table = "INVOICE";
                        if (sdcDataReconInvoice != null) {
                            if(sdcDataReconInvoice.size()>0){
                            showIshInvoiceDataTable();
                            }
                        }
                        break;
                    case 1:
                        table = "REFUND";
                        if (sdcDataReconRefund != null) {
                            if (sdcDataReconRefund.size() > 0) {
                                showIshRefundDataTable();
                            }
                        }
                        break;
                    case 2:
                        table = "PROFORMA";
                        break;
                    default:
                        table = "INVOICE";
                        break;
                }
            }
        });
    }

    private void reconciliation() {
        SIMULATE_RECONC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reconciliate();
            }
        });
    }

    /**
     * Each click makes a new worker, since a SwingWorker can run only once. The dialog and the
     * matching run off the event thread in doInBackground.
     */
    private void reconciliate() {
        taskRecon = new ReconciliationTask("RECONCILIATE");
        taskRecon.addPropertyChangeListener(this);
        taskRecon.execute();
    }

    /**
     * Runs on the event thread before the load worker starts, so the id fields are set before
     * initISHYIGA reads them. The local variable table shadows the field, so the combo's choice is
     * left alone. Each getMaxMinId call sends a query built from DEBUT and FIN.
     */
    private void minMax() {
        String table = "INVOICE";
        minIdInvoice = cisDb.getMaxMinId(cisDb.STATEMENT, "select min(id_" + table + ") from app." + table + " where heure>'" + DEBUT + "' and heure<'" + FIN + "'");
        maxIdInvoice = cisDb.getMaxMinId(cisDb.STATEMENT, "select max(id_" + table + ") from app." + table + " where heure>'" + DEBUT + "' and heure<'" + FIN + "'");
        setTextPane(table + "\n Minimum id invoice : " + minIdInvoice + " \n Maximum id invoice : " + maxIdInvoice, false, false, false, null, null, 14);
        table = "REFUND";
        minIdRefund = cisDb.getMaxMinId(cisDb.STATEMENT, "select min(id_" + table + ") from app." + table + " where heure>'" + DEBUT + "' and heure<'" + FIN + "'");
        maxIdRefund = cisDb.getMaxMinId(cisDb.STATEMENT, "select max(id_" + table + ") from app." + table + " where heure>'" + DEBUT + "' and heure<'" + FIN + "'");
        System.out.println(minIdInvoice + " :min max: " + maxIdInvoice);
        setTextPane(table + "\n Minimum id refund : " + minIdRefund + " \n Maximum id refund : " + maxIdRefund, false, false, false, null, null, 14);
    }

    /**
     * Appends one message as a new line at the end of the log. fontSize is always applied; italic,
     * bold and the colours are only set when asked for, so null colours keep the defaults.
     * setCharacterAttributes also restyles the pane's current selection, replacing its attributes
     * when replace is true.
     */
    void setTextPane(String txt, boolean italic, boolean bold, boolean replace, Color foreColor, Color backColor, int fontSize) {
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        StyleConstants.setFontSize(attributeSet, fontSize);
        if (italic) {
            StyleConstants.setItalic(attributeSet, italic);
        }
        if (foreColor != null) {
            StyleConstants.setForeground(attributeSet, foreColor);
        }
        if (backColor != null) {
            StyleConstants.setBackground(attributeSet, backColor);
        }
        if (bold) {
            StyleConstants.setBold(attributeSet, bold);
        }
        txtPaneRecon.setCharacterAttributes(attributeSet, replace);
        Document doc = txtPaneRecon.getStyledDocument();
        try {
            // Inserting at getLength always appends. The leading newline and space put each
            // message on its own line.
            doc.insertString(doc.getLength(), "\n " + txt, attributeSet);

        } catch (BadLocationException bol) {
            System.err.println(" txtPane loc error " + bol);
        }
    }

    /**
     * Parses both fields after trimming. Only if both parse does it store the re-formatted text in
     * DEBUT and FIN and return true. Otherwise it shows an error dialog and returns false, leaving
     * the previous bounds. It does not check that the start comes before the end.
     */
    private boolean checkDate() {
        try {
            Date start = formatter.parse(txtStartDate.getText().trim());
            Date end = formatter.parse(txtEndDate.getText().trim());
            // re-format so only the parsed date reaches the SQL text
            DEBUT = formatter.format(start);
            FIN = formatter.format(end);

            return true;
        } catch (ParseException ex) {
            System.err.println(" ikibazo " + ex);
            JOptionPane.showMessageDialog(this, "VERIFY DATE VALUE", "ERROR", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * The load button does nothing past the error dialog unless checkDate accepts both dates.
     */
    private void loadAllIshyigaReceipts() {
        LOAD_ISHYIGA_RECEIPTS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkDate()) {
                    LOAD_ALL();
                }
            }
        });
    }

    /**
     * Six database loads in a fixed order, each logged with its size. They depend on the id
     * windows minMax just set. The load worker calls this only when SDC invoice data was found, so
     * otherwise these lists stay null or keep older contents.
     */
    private void initISHYIGA() {
        setTextPane("Loading joiner invoice . . .", false, false, false, null, null, 14);
        rrnInvDataRecon = cisDb.getRRNData("INVOICE", minIdInvoice, maxIdInvoice);
        setTextPane("Loaded " + rrnInvDataRecon.size(), true, true, false, null, null, 14);
        setTextPane("Loading joiner refund . . .", false, false, false, null, null, 14);
        rrnRefundDataRecon = cisDb.getRRNData("REFUND", minIdRefund, maxIdRefund);
        setTextPane("Loaded " + rrnRefundDataRecon.size(), true, true, false, null, null, 14);
        setTextPane("Loading invoices . . .", false, false, false, null, null, 14);
        invDataRecon = cisDb.getInvoiceData("INVOICE", minIdInvoice, maxIdInvoice);
        setTextPane("Loaded " + invDataRecon.size(), true, true, false, null, null, 14);
        setTextPane("Loading refunds . . .", false, false, false, null, null, 14);
        refundDataRecon = cisDb.getInvoiceData("REFUND", minIdRefund, maxIdRefund);
        setTextPane("Loaded " + refundDataRecon.size(), true, true, false, null, null, 14);
        setTextPane("Loading synced receipts . . .", false, false, false, null, null, 14);
        sdcSyncReceRecon = sdcDb.getSdcSync("SYNC_RECEIPT", minIdInvoice, maxIdInvoice);
        setTextPane("Loaded " + sdcSyncReceRecon.size(), true, true, false, null, null, 14);
        setTextPane("Loading synced receipts refunds . . .", false, false, false, null, null, 14);
        sdcSyncReceRefundRecon = sdcDb.getSdcSync("SYNC_RECEIPT_REFUND", minIdRefund, maxIdRefund);
        setTextPane("Loaded " + sdcSyncReceRefundRecon.size(), true, true, false, null, null, 14);
    }

    /**
     * minMax runs synchronously here so that the worker started next already sees the id windows.
     */
    private void LOAD_ALL() {
        minMax();//DB
        task = new ReconciliationTask("LOAD_ISHYIGA_DATA");
        task.addPropertyChangeListener(this);
        task.execute();
    }

    /**
     * Only progress events are handled, and the value comes from task, the load worker.
     * setString(null) brings back the default percentage text, and the bar is switched to
     * indeterminate mode.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
            int progress = task.getProgress();
            progressBar.setIndeterminate(true);
            progressBar.setString(null);
            progressBar.setValue(progress);
        }
    }

    /**
     * Background worker whose mode comes from frag: LOAD_ISHYIGA_DATA fills the shared lists, and
     * RECONCILIATE runs a chosen comparison. After a comparison, frag is overwritten with the
     * chosen label, which then titles the result window.
     */
    class ReconciliationTask extends SwingWorker<Void, Void> {

        String frag;
        /**
         * Starts as an empty list, so the result window still opens with no rows if the chosen
         * case's size check fails.
         */
        LinkedList<RECEIPT_RECONC> finalResult;

        public ReconciliationTask(String frag) {
            this.frag = frag;
            finalResult = new LinkedList<>();
        }

        @Override
        protected Void doInBackground() throws Exception {
            System.out.println("ini 1 " + frag);
            // The two getSdcData calls differ only in their third argument, and their results are
            // kept as the invoice and refund lists.
            if (frag.equals("LOAD_ISHYIGA_DATA")) {
                setTextPane("Loading SDC DATA INVOICE", false, false, false, null, null, 14);
                sdcDataReconInvoice = sdcDb.getSdcData(DEBUT, FIN, "S", "N");
                setTextPane("Loaded " + sdcDataReconInvoice.size(), true, true, false, null, null, 14);
                setTextPane("Loading SDC DATA REFUND", false, false, false, null, null, 14);
                sdcDataReconRefund = sdcDb.getSdcData(DEBUT, FIN, "R", "N");
                setTextPane("Loaded " + sdcDataReconRefund.size(), true, true, false, null, null, 14);

                // Only a non-empty invoice list triggers initISHYIGA and the table build. A range
                // that has refunds but no invoices still shows the no-data message.
                if (sdcDataReconInvoice.size() > 0) {
                    initISHYIGA();
                    System.out.println("table " + table);
                    if (table.equals("INVOICE")) {
                        showIshInvoiceDataTable();
                    } else if (table.equals("REFUND")) {
                        showIshRefundDataTable();
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "NO SDC DATA FOUND FOR\nSTART: " + DEBUT + " \nEND: " + FIN);
                }
            } else if ("RECONCILIATE".equals(frag)) {
                // Zeroing first stops totals from a previous run adding into this one.
                initTotals();
                // Cancelling the dialog returns null, so nothing runs and no result window opens.
                String toReconcile = (String) JOptionPane.showInputDialog(null, "CHOOSE TO RECONCILIATE", "", JOptionPane.QUESTION_MESSAGE, null,
                        new String[]{"ALL FROM SDC DATA", "SDC DATA # VCIS", "VCIS # SDC SYNCED", "VCIS # SDC SYNCED # RRA BACKOFFICE", "ISHYIGA VCIS # EXTERNAL CIS", "EXTERNAL CIS # ISHYIGA VCIS"}, 0);
                if (toReconcile != null) {
                    switch (toReconcile) {
                        case "ALL FROM SDC DATA":
                            // Each case checks a size on a shared list. If no load has happened,
                            // that list is null, the call throws, and done() reports the error in
                            // a dialog.
                            if (sdcDataReconInvoice.size() > 0) {
                                finalResult = doRecon(new LinkedList<>());
                                frag = "ALL FROM SDC DATA";
                            }
                            break;
                        case "SDC DATA # VCIS":
                            if (sdcDataReconInvoice.size() > 0) {
                                finalResult = doReconSDC_CIS_INV(new LinkedList<>());
                                frag = "SDC DATA # VCIS";
                            }
                            break;
                        case "VCIS # SDC SYNCED":
                            if (invDataRecon.size() > 0) {
                                finalResult = doRecoInvoiceSynced();
                                frag = "VCIS # SDC SYNCED";
                            }
                            break;
                        // Order matters here: doReconSDC_CIS_INV sets ID_INVOICE and RNUM links
                        // first, then sync responses are keyed on ID_INVOICE, then back-office
                        // amounts on RNUM. The middle step's result is passed along, so all three
                        // write to the same row objects.
                        case "VCIS # SDC SYNCED # RRA BACKOFFICE":
                            if (invDataRecon.size() > 0) {
                                finalResult = doReconSDC_CIS_INV(new LinkedList<>());
                                finalResult = doRecoInvoiceSynced(finalResult);
                                finalResult = doRecoInvoiceSyncedBackOffice(finalResult);
                                frag = "VCIS # SDC SYNCED # RRA BACKOFFICE";
                            }
                            break;
                        case "ISHYIGA VCIS # EXTERNAL CIS":
                            if (invDataRecon.size() > 0) {
                                finalResult = doReconVcisExt(new LinkedList<>());
                                frag = "ISHYIGA VCIS # EXTERNAL CIS";
                            }
                            break;
                        case "EXTERNAL CIS # ISHYIGA VCIS":
                            if (importedExternalInvoices.size() > 0) {
                                finalResult = doReconExtVcis(new LinkedList<>());
                                frag = "EXTERNAL CIS # ISH VCIS";
                            }
                            break;
                        default:
                            break;
                    }
                    // Shows finalResult with frag as its label. This is reached for every non-null
                    // choice, even when the case's size check left the list empty.
                    new showJTableReconRes("", frag, finalResult).setVisible(true);
                }
            }
            System.out.println("ini fin");
            return null;
        }

        /**
         * get() rethrows anything doInBackground threw, wrapped in ExecutionException. Without
         * this call, a failure inside the worker would pass silently.
         */
        @Override
        protected void done() {
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                System.err.println(" reconciliation error " + ex);
                JOptionPane.showMessageDialog(null, "ERROR: " + ex, "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    LinkedList<RECEIPT_RECONC> doRecoInvoiceSyncedBackOffice(LinkedList<RECEIPT_RECONC> data) {
        boolean found;
        RECEIPT_RECONC rec;
        System.out.println("doRecoInvoiceSyncedBackOffice() ");
        for (int i = 0; i < data.size(); i++) {
            found = false;
            for (int j = 0; importedBackOfficeInvoices != null && j < importedBackOfficeInvoices.size(); j++) {
                rec = importedBackOfficeInvoices.get(j);
                if (data.get(i).RNUM == rec.RNUM) {
                    found = true;
                    data.get(i).TOTAL_A_B = rec.TOTAL_A_B;
                    data.get(i).TOTAL_B_B = rec.TOTAL_B_B;
                    data.get(i).TAXE_A_B = rec.TAXE_A_B;
                    data.get(i).TAXE_B_B = rec.TAXE_B_B;
                    data.get(i).ISH_SYNC_BACKOFFICE = "FOUND";
                    break;
                }
            }
            if (!found) {
                data.get(i).ISH_SYNC_BACKOFFICE = "NOT FOUND";
            }
        }
        System.out.println("doRecoInvoiceSyncedBackOffice() END ");
        return data;
    }

    /**
     * Copies SYNC_RESPONSE and SYNC_TIME from the first sync record with the same ID_INVOICE. A
     * miss sets NOT FOUND and leaves SYNC_TIME unchanged. Rows holding -1 are not skipped, so they
     * only match a sync record whose id is -1.
     */
    LinkedList<RECEIPT_RECONC> doRecoInvoiceSynced(LinkedList<RECEIPT_RECONC> data) {
        boolean found;
        System.out.println("doRecoInvoiceSynced() start " + data.size());
        for (int i = 0; i < data.size(); i++) {
            found = false;
            for (int j = 0; j < sdcSyncReceRecon.size(); j++) {
                if (data.get(i).ID_INVOICE == sdcSyncReceRecon.get(j).ID_INVOICE) {
                    data.get(i).SYNC_RESPONSE = sdcSyncReceRecon.get(j).SYNC_RESPONSE;
                    data.get(i).SYNC_TIME = sdcSyncReceRecon.get(j).SYNC_TIME;
                    found = true;
                    break;
                }
            }
            if (!found) {
                data.get(i).SYNC_RESPONSE = "NOT FOUND";
            }
        }
        System.out.println("doRecoInvoiceSynced() end " + data.size());
        return data;
    }

    /**
     * The same matching, run over invDataRecon itself and returning that shared list. The sync
     * fields therefore stay on the ISHYIGA invoice objects for later comparisons.
     */
    LinkedList<RECEIPT_RECONC> doRecoInvoiceSynced() {
        boolean found;
        System.out.println("doRecoInvoiceSynced() start " + invDataRecon.size());
        for (int i = 0; i < invDataRecon.size(); i++) {
            found = false;
            for (int j = 0; j < sdcSyncReceRecon.size(); j++) {
                if (invDataRecon.get(i).ID_INVOICE == sdcSyncReceRecon.get(j).ID_INVOICE) {
                    invDataRecon.get(i).SYNC_RESPONSE = sdcSyncReceRecon.get(j).SYNC_RESPONSE;
                    invDataRecon.get(i).SYNC_TIME = sdcSyncReceRecon.get(j).SYNC_TIME;
                    found = true;
                    break;
                }
            }
            if (!found) {
                invDataRecon.get(i).SYNC_RESPONSE = "NOT FOUND";
            }
        }
        System.out.println("doRecoInvoiceSynced() end " + invDataRecon.size());
        return invDataRecon;
    }

    /**
     * Works from the external side: each imported invoice is looked up among ISHYIGA invoices by
     * REFERENCE. A match copies identity and _I totals onto the imported row and adds both sides
     * to the found sums. A miss sets ID_INVOICE to -1, blanks the text fields and adds only to the
     * ext missed sums, so the ish missed sums stay zero here. The returned rows are the imported
     * objects themselves.
     */
    LinkedList<RECEIPT_RECONC> doReconExtVcis(LinkedList<RECEIPT_RECONC> data) {
        countExtVcisFound = 0;
        countExtVcisMissed = 0;
        boolean found;
        System.out.println("doReconExtVcis() ");
        if (invDataRecon.size() > 0) {
            RECEIPT_RECONC inv;
            for (int i = 0; i < importedExternalInvoices.size(); i++) {
                found = false;
                for (int j = 0; j < invDataRecon.size(); j++) {
                    inv = invDataRecon.get(j);
                    // The imported REFERENCE comes from a split field and is never null; a null
                    // ISHYIGA reference simply does not match. Matching is exact, so differing
                    // spaces or case prevent a match.
                    if (importedExternalInvoices.get(i).REFERENCE.equals(inv.REFERENCE)) {
                        found = true;
                        importedExternalInvoices.get(i).ID_INVOICE = inv.ID_INVOICE;
                        importedExternalInvoices.get(i).NAME_CLIENT = inv.NAME_CLIENT;
                        importedExternalInvoices.get(i).TIN = inv.TIN;
                        importedExternalInvoices.get(i).HEURE_INV = inv.HEURE_INV;
                        importedExternalInvoices.get(i).external_data = inv.external_data;

                        importedExternalInvoices.get(i).TOTAL_A_I = inv.TOTAL_A_I;
                        importedExternalInvoices.get(i).TOTAL_B_I = inv.TOTAL_B_I;
                        importedExternalInvoices.get(i).TAXE_A_I = inv.TAXE_A_I;
                        importedExternalInvoices.get(i).TAXE_B_I = inv.TAXE_B_I;

                        importedExternalInvoices.get(i).EXT_ISH_STATUS = "FOUND";
                        countExtVcisFound++;
                        ext_total_a_f = ext_total_a_f + importedExternalInvoices.get(i).TOTAL_A_E;
                        ext_total_b_f = ext_total_b_f + importedExternalInvoices.get(i).TOTAL_B_E;
                        ext_taxe_a_f = ext_taxe_a_f + importedExternalInvoices.get(i).TAXE_A_E;
                        ext_taxe_b_f = ext_taxe_b_f + importedExternalInvoices.get(i).TAXE_B_E;

                        ish_total_a_f = ish_total_a_f + inv.TOTAL_A_I;
                        ish_total_b_f = ish_total_b_f + inv.TOTAL_B_I;
                        ish_taxe_a_f = ish_taxe_a_f + inv.TAXE_A_I;
                        ish_taxe_b_f = ish_taxe_b_f + inv.TAXE_B_I;
                        break;
                    }
                }
                if (!found) {
                    importedExternalInvoices.get(i).EXT_ISH_STATUS = "NOT FOUND";
                    importedExternalInvoices.get(i).ID_INVOICE = -1;
                    importedExternalInvoices.get(i).NAME_CLIENT = "";
                    importedExternalInvoices.get(i).TIN = "";
                    importedExternalInvoices.get(i).HEURE_INV = "";
                    importedExternalInvoices.get(i).external_data = "";
                    countExtVcisMissed++;
                    ext_total_a_m = ext_total_a_m + importedExternalInvoices.get(i).TOTAL_A_E;
                    ext_total_b_m = ext_total_b_m + importedExternalInvoices.get(i).TOTAL_B_E;
                    ext_taxe_a_m = ext_taxe_a_m + importedExternalInvoices.get(i).TAXE_A_E;
                    ext_taxe_b_m = ext_taxe_b_m + importedExternalInvoices.get(i).TAXE_B_E;
                }
                data.add(importedExternalInvoices.get(i));
            }
            // Each argument adds the A and B groups, for example total_a 1000 plus total_b 500
            // prints as TOTAL 1500. The title here is the reverse of the one the result window
            // gets.
            printTextPane("EXTERNAL CIS # ISHYIGA VCIS", 
                    (ish_total_a_f+ish_total_b_f),(ish_taxe_a_f+ish_taxe_b_f),
                    (ish_total_a_m+ish_total_b_m),(ish_taxe_a_m+ish_taxe_b_m), 
                    (ext_total_a_f+ext_total_b_f),(ext_taxe_a_f+ext_taxe_b_f),
                    (ext_total_a_m+ext_total_b_m),(ext_taxe_a_m+ext_taxe_b_m), countExtVcisFound, countExtVcisMissed);

        } else {
            JOptionPane.showMessageDialog(null, "NO ISHYIGA INVOICE LOADED");
        }
        System.out.println("doReconExtVcis() end");
        return data;
    }

    /**
     * Zeroes all sixteen accumulators. The found and missed counters are reset separately inside
     * each external comparison.
     */
    void initTotals() {
        ish_total_a_f = 0.0;
        ish_total_b_f = 0.0;
        ish_taxe_a_f = 0.0;
        ish_taxe_b_f = 0.0;

        ish_total_a_m = 0.0;
        ish_total_b_m = 0.0;
        ish_taxe_a_m = 0.0;
        ish_taxe_b_m = 0.0;

        ext_total_a_f = 0.0;
        ext_total_b_f = 0.0;
        ext_taxe_a_f = 0.0;
        ext_taxe_b_f = 0.0;

        ext_total_a_m = 0.0;
        ext_total_b_m = 0.0;
        ext_taxe_a_m = 0.0;
        ext_taxe_b_m = 0.0;
    }

    /**
     * Works from the ISHYIGA side: each invoice in invDataRecon is looked up among imported rows
     * by REFERENCE. A match copies the _E amounts and HEURE_EXT, sets FOUND and adds to both found
     * sums. A miss adds only to the ish missed sums, so the ext missed sums stay zero. The
     * invoices are changed in place, so their EXT fields remain for later runs.
     */
    LinkedList<RECEIPT_RECONC> doReconVcisExt(LinkedList<RECEIPT_RECONC> data) {
        countExtVcisFound = 0;
        countExtVcisMissed = 0;
        boolean found;
        System.out.println("doReconVcisExt() ");
        if (importedExternalInvoices.size() > 0) {
            RECEIPT_RECONC inv;
            for (int i = 0; i < invDataRecon.size(); i++) {
                found = false;
                for (int j = 0; j < importedExternalInvoices.size(); j++) {
                    inv = importedExternalInvoices.get(j);
                    // Calls equals on the imported REFERENCE, which is never null, so an ISHYIGA
                    // invoice whose REFERENCE is null simply never matches.
                    if (inv.REFERENCE.equals(invDataRecon.get(i).REFERENCE)) {
                        found = true;
                        invDataRecon.get(i).TOTAL_A_E = inv.TOTAL_A_E;
                        invDataRecon.get(i).TOTAL_B_E = inv.TOTAL_B_E;
                        invDataRecon.get(i).TAXE_A_E = inv.TAXE_A_E;
                        invDataRecon.get(i).TAXE_B_E = inv.TAXE_B_E;
                        invDataRecon.get(i).HEURE_EXT = inv.HEURE_EXT;
                        invDataRecon.get(i).EXT_ISH_STATUS = "FOUND";
                        ish_total_a_f = ish_total_a_f + invDataRecon.get(i).TOTAL_A_I;
                        ish_total_b_f = ish_total_b_f + invDataRecon.get(i).TOTAL_B_I;
                        ish_taxe_a_f = ish_taxe_a_f + invDataRecon.get(i).TAXE_A_I;
                        ish_taxe_b_f = ish_taxe_b_f + invDataRecon.get(i).TAXE_B_I;

                        ext_total_a_f = ext_total_a_f + inv.TOTAL_A_E;
                        ext_total_b_f = ext_total_b_f + inv.TOTAL_B_E;
                        ext_taxe_a_f = ext_taxe_a_f + inv.TAXE_A_E;
                        ext_taxe_b_f = ext_taxe_b_f + inv.TAXE_B_E;
                        countExtVcisFound++;
                        break;
                    }
                }
                if (!found) {
                    invDataRecon.get(i).EXT_ISH_STATUS = "NOT FOUND";
                    countExtVcisMissed++;
                    ish_total_a_m = ish_total_a_m + invDataRecon.get(i).TOTAL_A_I;
                    ish_total_b_m = ish_total_b_m + invDataRecon.get(i).TOTAL_B_I;
                    ish_taxe_a_m = ish_taxe_a_m + invDataRecon.get(i).TAXE_A_I;
                    ish_taxe_b_m = ish_taxe_b_m + invDataRecon.get(i).TAXE_B_I;
                }
                data.add(invDataRecon.get(i));
            }
            printTextPane("ISHYIGA VCIS # IMPORTED CIS", 
                    (ish_total_a_f+ish_total_b_f),(ish_taxe_a_f+ish_taxe_b_f),
                    (ish_total_a_m+ish_total_b_m),(ish_taxe_a_m+ish_taxe_b_m), 
                    (ext_total_a_f+ext_total_b_f),(ext_taxe_a_f+ext_taxe_b_f),
                    (ext_total_a_m+ext_total_b_m),(ext_taxe_a_m+ext_taxe_b_m), countExtVcisFound, countExtVcisMissed);

        } else {
            JOptionPane.showMessageDialog(null, "NO EXTENAL INVOICE TO RECONCILE");
        }
        System.out.println("doReconVcisExt() end");
        return data;
    }

    /**
     * Formats all eight amounts through setVirgule with the same arguments, then appends a
     * timestamp, the comparison title, a FOUND block and a NOT FOUND block. Each block has ISHYIGA
     * and IMPORTED totals. countZirimo is shown in the found header and countZitarimo in the
     * not-found header. Not-found amounts use a different foreground colour from found ones.
     */
    void printTextPane(String comparison, double totFoundISH, double tvaFoundISH, double totNotFoundISH, double tvaNotFoundISH, double totFoundEXT, double tvaFoundEXT, double totNotFoundEXT, double tvaNotFoundEXT, int countZirimo, int countZitarimo) {
        String totalFound = RRA_PRINT2.setVirgule(totFoundISH, 1, .005);
        String tva1Found = RRA_PRINT2.setVirgule(tvaFoundISH, 1, .005);
        String totalNotFound = RRA_PRINT2.setVirgule(totNotFoundISH, 1, .005);
        String tva2NotFound = RRA_PRINT2.setVirgule(tvaNotFoundISH, 1, .005);
        String totalFoundEXT = RRA_PRINT2.setVirgule(totFoundEXT, 1, .005);
        String tva1FoundEXT = RRA_PRINT2.setVirgule(tvaFoundEXT, 1, .005);
        String totalNotFoundEXT = RRA_PRINT2.setVirgule(totNotFoundEXT, 1, .005);
        String tva2NotFoundEXT = RRA_PRINT2.setVirgule(tvaNotFoundEXT, 1, .005);
        setTextPane("" + new Date(), false, false, false, null, null, 14);
        setTextPane("" + comparison, true, true, false, null, null, 14);
        setTextPane("-------------FOUND-------------- ( " + countZirimo + " )", false, true, false, Color.BLACK, null, 14);
        setTextPane("ISHYIGA", false, true, false, new Color(0, 54, 16), null, 14);
        setTextPane("TOTAL: " + totalFound, false, false, false, new Color(0, 54, 16), null, 14);
        setTextPane("TVA: " + tva1Found, false, false, false, new Color(0, 54, 16), null, 14);
        setTextPane("IMPORTED", false, true, false, new Color(0, 54, 16), null, 14);
        setTextPane("TOTAL: " + totalFoundEXT, false, false, false, new Color(0, 54, 16), null, 14);
        setTextPane("TVA: " + tva1FoundEXT, false, false, false, new Color(0, 54, 16), null, 14);
        setTextPane("-------------NOT FOUND-------------- ( " + countZitarimo + " )", false, true, false, Color.BLACK, null, 14);
        setTextPane("ISHYIGA", false, true, false, new Color(0, 54, 16), null, 14);
        setTextPane("TOTAL: " + totalNotFound, false, false, false, new Color(255, 95, 59), null, 14);
        setTextPane("TVA: " + tva2NotFound, false, false, false, new Color(255, 95, 59), null, 14);
        setTextPane("IMPORTED", false, true, false, new Color(0, 54, 16), null, 14);
        setTextPane("TOTAL: " + totalNotFoundEXT, false, false, false, new Color(255, 95, 59), null, 14);
        setTextPane("TVA: " + tva2NotFoundEXT, false, false, false, new Color(255, 95, 59), null, 14);
    }

    /**
     * Whole-number percentage, for example zose 200 and ahongeze 50 gives (100*50)/200 = 25.
     * Callers start ahongeze at 1 and post-increment it, so the last row of a full pass gives 100.
     */
    private int getProgress(int ahongeze) {
        return (100 * ahongeze) / this.zose;
    }

    /**
     * First pass: each SDC invoice receipt takes the ID_INVOICE of the first rrn row with the same
     * RNUM, or -1, and is added to resultRecon. Second pass: rows with an id copy client, TIN,
     * reference, times and _I totals from invDataRecon, or become INCOMPLET with blank TIN and
     * REFERENCE. Example: RNUM 57 mapped to id 12 copies invoice 12's data.
     */
    LinkedList<RECEIPT_RECONC> doReconSDC_CIS_INV(LinkedList<RECEIPT_RECONC> resultRecon) {
        System.out.println("doReconSDC_CIS()");
        boolean found;
        RECEIPT_RECONC inv;
        if (rrnInvDataRecon.size() > 0) {
            int ahongeze = 1;
            zose = sdcDataReconInvoice.size();
            for (int i = 0; i < zose; i++) {
                // The rows are the same objects held in sdcDataReconInvoice, so every field
                // written here also persists there between calls.
                RECEIPT_RECONC sdcRece = sdcDataReconInvoice.get(i);
                RECEIPT_RECONC rraN_inv;
                found = false;
                progressBar.setValue(getProgress(ahongeze++));
                for (int j = 0; j < rrnInvDataRecon.size(); j++) {
                    rraN_inv = rrnInvDataRecon.get(j);
                    if (sdcRece.RNUM == rraN_inv.RNUM) {
                        sdcRece.ID_INVOICE = rraN_inv.ID_INVOICE;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sdcRece.ID_INVOICE = -1;
                }
                resultRecon.add(sdcRece);
            }
            // The second pass only fills rows that were linked in the first. Rows left at -1 keep
            // whatever client fields they had from before.
            if (invDataRecon.size() > 0) {
                for (int i = 0; i < resultRecon.size(); i++) {
                    if (resultRecon.get(i).ID_INVOICE != -1) {
                        found = false;
                        for (int j = 0; j < this.invDataRecon.size(); j++) {
                            inv = invDataRecon.get(j);
                            if (resultRecon.get(i).ID_INVOICE == inv.ID_INVOICE) {
                                resultRecon.get(i).NAME_CLIENT = inv.NAME_CLIENT;
                                resultRecon.get(i).TIN = inv.TIN;
                                resultRecon.get(i).REFERENCE = inv.REFERENCE;
                                resultRecon.get(i).HEURE_INV = inv.HEURE_INV;
                                resultRecon.get(i).external_data = inv.external_data;

                                resultRecon.get(i).TOTAL_A_I = inv.TOTAL_A_I;
                                resultRecon.get(i).TOTAL_B_I = inv.TOTAL_B_I;
                                resultRecon.get(i).TAXE_A_I = inv.TAXE_A_I;
                                resultRecon.get(i).TAXE_B_I = inv.TAXE_B_I;

                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            resultRecon.get(i).NAME_CLIENT = "INCOMPLET";
                            resultRecon.get(i).TIN = "";
                            resultRecon.get(i).REFERENCE = "";
                        }
                    }
                }
            } else {
                setTextPane("INVOICE LIST EMPTY", false, false, false, Color.red, null, 14);
            }
        } else {
            setTextPane("RRA_N LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Mirrors the invoice method for refunds. The refund id taken from the rrn row's ID_INVOICE
     * field goes into ID_REFUND, and the second pass matches on ID_REFUND. A match also copies
     * ID_INVOICE, so the refund row then holds its own invoice-side id as well.
     */
    LinkedList<RECEIPT_RECONC> doReconSDC_CIS_REF(LinkedList<RECEIPT_RECONC> resultRecon) {
        System.out.println("doReconSDC_CIS() " + rrnRefundDataRecon.size());
        boolean found;
        RECEIPT_RECONC inv;
        if (rrnRefundDataRecon.size() > 0) {
            int ahongeze = 1;
            zose = sdcDataReconRefund.size();
            System.out.println(" zose refund " + zose);
            for (int i = 0; i < zose; i++) {
                RECEIPT_RECONC sdcRece = sdcDataReconRefund.get(i);
                RECEIPT_RECONC rraN_ref;
                found = false;
                progressBar.setValue(getProgress(ahongeze++));
                for (int j = 0; j < rrnRefundDataRecon.size(); j++) {
                    rraN_ref = rrnRefundDataRecon.get(j);
                    if (sdcRece.RNUM == rraN_ref.RNUM) {
                        sdcRece.ID_REFUND = rraN_ref.ID_INVOICE;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    sdcRece.ID_REFUND = -1;
                }
                resultRecon.add(sdcRece);
            }
            System.out.println("refundDataRecon " + refundDataRecon.size());
            if (refundDataRecon.size() > 0) {
                for (int i = 0; i < resultRecon.size(); i++) {
                    if (resultRecon.get(i).ID_REFUND != -1) {
                        found = false;
                        for (int j = 0; j < refundDataRecon.size(); j++) {
                            inv = refundDataRecon.get(j);
                            if (resultRecon.get(i).ID_REFUND == inv.ID_REFUND) {

                                resultRecon.get(i).ID_INVOICE = inv.ID_INVOICE;
                                resultRecon.get(i).NAME_CLIENT = inv.NAME_CLIENT;
                                resultRecon.get(i).TIN = inv.TIN;
                                resultRecon.get(i).REFERENCE = inv.REFERENCE;
                                resultRecon.get(i).HEURE_INV = inv.HEURE_INV;
                                resultRecon.get(i).external_data = inv.external_data;

                                resultRecon.get(i).TOTAL_A_I = inv.TOTAL_A_I;
                                resultRecon.get(i).TOTAL_B_I = inv.TOTAL_B_I;
                                resultRecon.get(i).TAXE_A_I = inv.TAXE_A_I;
                                resultRecon.get(i).TAXE_B_I = inv.TAXE_B_I;

                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            resultRecon.get(i).NAME_CLIENT = "INCOMPLET";
                            resultRecon.get(i).TIN = "";
                            resultRecon.get(i).REFERENCE = "";
                        }
                    }
                }
            } else {
                setTextPane("REFUND LIST EMPTY", false, false, false, Color.red, null, 14);
            }
        } else {
            setTextPane("RRA_N LIST EMPTY (REFUND)", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Adds each linked row's sync response, or NOT IN VSDC when no sync record has its ID_INVOICE.
     * Rows at -1 are skipped and keep their earlier SYNC_RESPONSE. With an empty sync list, the
     * rows come back unchanged and a red message is logged.
     */
    LinkedList<RECEIPT_RECONC> doReconSyncedInvoice(LinkedList<RECEIPT_RECONC> resultRecon) {
        System.out.println("doReconSyncedInvoice()");
        boolean found;
        if (sdcSyncReceRecon.size() > 0) {
            int ahongeze = 1;
            zose = resultRecon.size();
            for (int i = 0; i < zose; i++) {
                if (resultRecon.get(i).ID_INVOICE != -1) {
                    found = false;
                    progressBar.setValue(getProgress(ahongeze++));
                    for (int j = 0; j < sdcSyncReceRecon.size(); j++) {
                        RECEIPT_RECONC inv = sdcSyncReceRecon.get(j);
                        if (resultRecon.get(i).ID_INVOICE == inv.ID_INVOICE) {
                            found = true;
                            resultRecon.get(i).SYNC_RESPONSE = inv.SYNC_RESPONSE;
                            break;
                        }
                    }
                    if (!found) {
                        resultRecon.get(i).SYNC_RESPONSE = "NOT IN VSDC";
                    }
                }
            }
        } else {
            setTextPane("SYNC RECEIPT INVOICE LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Same as the invoice version, except the row's ID_REFUND is compared with the sync record's
     * ID_INVOICE field.
     */
    LinkedList<RECEIPT_RECONC> doReconSyncedRefund(LinkedList<RECEIPT_RECONC> resultRecon) {
        System.out.println("doReconSyncedRefund()");
        boolean found;
        if (sdcSyncReceRefundRecon.size() > 0) {
            int ahongeze = 1;
            zose = resultRecon.size();
            for (int i = 0; i < zose; i++) {
                if (resultRecon.get(i).ID_REFUND != -1) {
                    found = false;
                    progressBar.setValue(getProgress(ahongeze++));
                    for (int j = 0; j < sdcSyncReceRefundRecon.size(); j++) {
                        RECEIPT_RECONC inv = sdcSyncReceRefundRecon.get(j);
                        if (resultRecon.get(i).ID_REFUND == inv.ID_INVOICE) {
                            found = true;
                            resultRecon.get(i).SYNC_RESPONSE = inv.SYNC_RESPONSE;
                            break;
                        }
                    }
                    if (!found) {
                        resultRecon.get(i).SYNC_RESPONSE = "NOT IN VSDC";
                    }
                }
            }
        } else {
            setTextPane("SYNC RECEIPT REFUND LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Same back-office match as doRecoInvoiceSyncedBackOffice, but rows at -1 are skipped. The
     * list is also read without a null check, so it needs a prior back-office import.
     */
    LinkedList<RECEIPT_RECONC> doReconBackOfficeInvoice(LinkedList<RECEIPT_RECONC> resultRecon) {
        boolean found;
        if (importedBackOfficeInvoices.size() > 0) {
            int ahongeze = 1;
            zose = resultRecon.size();
            for (int i = 0; i < resultRecon.size(); i++) {
                if (resultRecon.get(i).ID_INVOICE != -1) {
                    found = false;
                    progressBar.setValue(getProgress(ahongeze++));
                    for (int j = 0; j < importedBackOfficeInvoices.size(); j++) {
                        RECEIPT_RECONC inv = importedBackOfficeInvoices.get(j);
                        if (resultRecon.get(i).RNUM == inv.RNUM) {
                            found = true;
                            resultRecon.get(i).TOTAL_A_B = inv.TOTAL_A_B;
                            resultRecon.get(i).TOTAL_B_B = inv.TOTAL_B_B;
                            resultRecon.get(i).TAXE_A_B = inv.TAXE_A_B;
                            resultRecon.get(i).TAXE_B_B = inv.TAXE_B_B;
                            resultRecon.get(i).ISH_SYNC_BACKOFFICE = "FOUND";
                            break;
                        }
                    }
                    if (!found) {
                        resultRecon.get(i).ISH_SYNC_BACKOFFICE = "NOT FOUND";
                    }
                }
            }
        } else {
            setTextPane("IMPORTED BACKOFFICE INVOICE LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Matches linked rows to imported rows by REFERENCE, copying the four _E amounts. An INCOMPLET
     * row has an empty REFERENCE, so it only matches an imported line whose first field is empty.
     */
    LinkedList<RECEIPT_RECONC> doReconExternalInvoice(LinkedList<RECEIPT_RECONC> resultRecon) {
        System.out.println("importedExternalInvoices " + importedExternalInvoices.size());
        boolean found;
        if (importedExternalInvoices.size() > 0) {
            int ahongeze = 1;
            zose = resultRecon.size();
            for (int i = 0; i < resultRecon.size(); i++) {
                if (resultRecon.get(i).ID_INVOICE != -1) {
                    found = false;
                    progressBar.setValue(getProgress(ahongeze++));
                    for (int j = 0; j < importedExternalInvoices.size(); j++) {
                        RECEIPT_RECONC inv = importedExternalInvoices.get(j);
                        if (inv.REFERENCE.equals(resultRecon.get(i).REFERENCE)) {
                            found = true;
                            resultRecon.get(i).TOTAL_A_E = inv.TOTAL_A_E;
                            resultRecon.get(i).TOTAL_B_E = inv.TOTAL_B_E;
                            resultRecon.get(i).TAXE_A_E = inv.TAXE_A_E;
                            resultRecon.get(i).TAXE_B_E = inv.TAXE_B_E;
                            resultRecon.get(i).EXT_ISH_STATUS = "FOUND";
                            break;
                        }
                    }
                    if (!found) {
                        resultRecon.get(i).EXT_ISH_STATUS = "NOT FOUND";
                    }
                }
            }
        } else {
            setTextPane("IMPORTED CIS INVOICE LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Full chain for the first menu choice. The SDC-to-invoice step must run first because it sets
     * the ID_INVOICE and REFERENCE values the later steps key on. The size() calls in the log
     * lines need both imports to have run.
     */
    LinkedList<RECEIPT_RECONC> doRecon(LinkedList<RECEIPT_RECONC> resultRecon) {
        resultRecon = doReconSDC_CIS_INV(resultRecon);
        if (resultRecon.size() > 0) {
            resultRecon = doReconSyncedInvoice(resultRecon);
            System.out.println("check external cis size() " + importedExternalInvoices.size());
            resultRecon = doReconExternalInvoice(resultRecon);

            System.out.println("check rra backoffice size() " + importedBackOfficeInvoices.size());
            resultRecon = doReconBackOfficeInvoice(resultRecon);
        } else {
            setTextPane("RESULT CHECK SDC LIST EMPTY", false, false, false, Color.red, null, 14);
        }
        return resultRecon;
    }

    /**
     * Two dialogs: cancelling the first falls back to EXTERNAL_CIS, and cancelling the second
     * aborts. Only CSV is loaded. Each import replaces the whole previous list for that source and
     * redraws its table. The message about choosing a file type is shown when no file was picked.
     */
    private void importFile() {
        IMPORT_FILE.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String toLoad = (String) JOptionPane.showInputDialog(null, "TO LOAD", "INFO", JOptionPane.QUESTION_MESSAGE, null, new String[]{"EXTERNAL_CIS", "RRA_BACKOFFICE"}, "EXTERNAL_CIS");
                if (toLoad == null) {
                    toLoad = "EXTERNAL_CIS";
                }
                String file_type = (String) JOptionPane.showInputDialog(null, "CHOOSE FILE TYPE", "IMPORT INVOICES", JOptionPane.QUESTION_MESSAGE, null, new String[]{"CSV FILE", "XLSX FILE", "TXT FILE"}, "CSV FILE");
                if (file_type != null) {
                    setTextPane("Loading " + file_type + " . . .", false, true, false, new Color(77, 0, 107), null, 14);
                    String pathToCsv = getPath("");
                    setTextPane("Path: " + pathToCsv, false, false, false, null, null, 14);
                    if (pathToCsv != null) {
                        switch (file_type) {
                            case "CSV FILE": {
                                if (toLoad.equals("EXTERNAL_CIS")) {
                                    importedExternalInvoices = new LinkedList<>();
                                    importedExternalInvoices = loadFileRecon(pathToCsv, toLoad);
                                    setTextPane("Loaded : " + importedExternalInvoices.size(), false, true, false, new Color(0, 77, 110), null, 14);
                                    if (importedExternalInvoices.size() > 0) {
                                        showExtVcisTable();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "NO INVOICES IMPORTED", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                                    }
                                } else if (toLoad.equals("RRA_BACKOFFICE")) {
                                    importedBackOfficeInvoices = new LinkedList<>();
                                    importedBackOfficeInvoices = loadFileRecon(pathToCsv, toLoad);
                                    setTextPane("Loaded : " + importedBackOfficeInvoices.size(), false, true, false, new Color(0, 77, 110), null, 14);
                                    if (importedBackOfficeInvoices.size() > 0) {
                                        showRRABackofficeTable();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "NO INVOICES IMPORTED", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                                    }
                                }

                                break;
                            }
                            case "XLSX FILE":
                                JOptionPane.showMessageDialog(null, "UNDER DEVELOPMENT", "INFO", JOptionPane.INFORMATION_MESSAGE);
                                break;
                            case "TXT FILE":
                                JOptionPane.showMessageDialog(null, "UNDER DEVELOPMENT", "INFO", JOptionPane.INFORMATION_MESSAGE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "PLEASE CHOOSE THE FILE TYPE TO IMPORT", "ATTENTION", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * Builds refund rows and, if any, adds their sync responses before drawing. This runs from the
     * load worker or from the combo listener.
     */
    private void showIshRefundDataTable() {
        System.out.println("showIshDataTable()");
        LinkedList<RECEIPT_RECONC> ish = doReconSDC_CIS_REF(new  LinkedList<>());
        if (ish.size() > 0) {
            ish = doReconSyncedRefund(ish);
        }
        showIshyiga(ish);
    }

    /**
     * The invoice counterpart. It reruns the full SDC-to-invoice linking each time, which
     * overwrites the fields on the shared receipt objects.
     */
    private void showIshInvoiceDataTable() {
        System.out.println("showIshDataTable()");
        LinkedList<RECEIPT_RECONC> ish = doReconSDC_CIS_INV(new  LinkedList<>());
        if (ish.size() > 0) {
            ish = doReconSyncedInvoice(ish);
        }
        //set table
        showIshyiga(ish);
    }

    /**
     * Builds a new model whose first data row repeats the header titles, then one row per receipt
     * in header order. For refund rows, the ID_INVOICE column shows the id copied in
     * doReconSDC_CIS_REF.
     */
    private void showIshyiga(LinkedList<RECEIPT_RECONC> ish) {
        modelIshVcis = new DefaultTableModel(ishSdcVcisSyncHeader, 0);
        modelIshVcis.addRow(ishSdcVcisSyncHeader);
        ish.stream().forEach((v) -> {
            modelIshVcis.addRow(new Object[]{v.RNUM, v.ID_INVOICE, v.NAME_CLIENT, v.TIN, v.getSdcIdInvId(), v.HEURE_INV, v.TOTAL_A_S, v.TOTAL_B_S, v.TAXE_A_S, v.TAXE_B_S, 
                v.TOTAL_A_I, v.TOTAL_B_I, v.TAXE_A_I, v.TAXE_B_I, v.SYNC_RESPONSE});
        });
        tblISDCISHCIS.setModel(modelIshVcis);
        tblISDCISHCIS.setBackground(Color.white);
        tblISDCISHCIS.setGridColor(Color.PINK);
        System.out.println("showIshDataTable() end");
    }

    /**
     * Redraws the right table from the current back-office import, with the header repeated as the
     * first row.
     */
    private void showRRABackofficeTable() {
        System.out.println("showRRABackofficeTable()");
        modelRRA = new DefaultTableModel(rraBackofficeTblHdr, 0);
        modelRRA.addRow(rraBackofficeTblHdr);
        importedBackOfficeInvoices.stream().forEach((v) -> {
            modelRRA.addRow(new Object[]{v.RNUM, v.TOTAL_A_B, v.TOTAL_B_B, v.TAXE_A_B, v.TAXE_B_B});
        });
        tblRRBackOffice.setModel(modelRRA);
        tblRRBackOffice.setBackground(Color.white);
        tblRRBackOffice.setGridColor(Color.PINK);
        System.out.println("showRRABackofficeTable() end");
    }

    /**
     * Redraws the middle table from the current external import, with the header repeated as the
     * first row.
     */
    private void showExtVcisTable() {
        System.out.println("showExtVcisTable()");
        modelExtVcis = new DefaultTableModel(extVcisInvTblHdr, 0);
        modelExtVcis.addRow(extVcisInvTblHdr);
        importedExternalInvoices.stream().forEach((v) -> {
            modelExtVcis.addRow(new Object[]{v.REFERENCE, v.TOTAL_A_E, v.TOTAL_B_E, v.TAXE_A_E, v.TAXE_B_E});
        });
        tblExtCis.setModel(modelExtVcis);
        tblExtCis.setBackground(Color.white);
        tblExtCis.setGridColor(Color.PINK);
        System.out.println("showExtVcisTable() end");
    }

    /**
     * Reads the file line by line and skips any line containing the source's header text. Each
     * line is split on plain commas with no quote handling: back-office lines need exactly five
     * fields and external lines exactly six. Lines with unparsable numbers are logged and skipped.
     * An IOException prints a trace and returns whatever was read so far.
     */
    private LinkedList<RECEIPT_RECONC> loadFileRecon(String path, String toLoad) {
        LinkedList<RECEIPT_RECONC> data = new LinkedList<>();
        System.out.println(" loading file toLaod " + toLoad);
        try {
            //reading file
            BufferedReader csvReader = new BufferedReader(new FileReader(path));
            String row;
            RECEIPT_RECONC rec;
            if (toLoad.equals("RRA_BACKOFFICE")) {
                while ((row = csvReader.readLine()) != null) {
                    System.out.println("" + row);
                    if (!row.contains("RNUM,TOTAL_A,TOTAL_B,TAXE_A,TAXE_B")) { //if not equals to header
                        // String.split drops trailing empty fields, so a line like 57,1000,,,
                        // gives two fields and fails the length check.
                        String[] sp = row.split(",");
                        if (sp.length == 5) {
                            rec = new RECEIPT_RECONC();
                            try {
                                // Integer.parseInt rejects a value like 57.0, so such a line is
                                // dropped.
                                rec.RNUM = Integer.parseInt(sp[0]);
                                rec.TOTAL_A_B = Double.parseDouble(sp[1]);
                                rec.TOTAL_B_B = Double.parseDouble(sp[2]);
                                rec.TAXE_A_B = Double.parseDouble(sp[3]);
                                rec.TAXE_B_B = Double.parseDouble(sp[4]);
                                data.add(rec);
                            } catch (NumberFormatException ex) {
                                System.err.println(ex);
                            } catch (IndexOutOfBoundsException e) {
                                System.err.println(e);
                            }
                        }
                    }
                }
            } else if (toLoad.equals("EXTERNAL_CIS")) {
                while ((row = csvReader.readLine()) != null) {
                    System.out.println("" + row);
                    if (!row.contains("REFERENCE,TOTAL_A,TOTAL_B,TAXE_A,TAXE_B,PRODUCTION_TIME")) { //if not equals to header
                        String[] sp = row.split(",");
                        if (sp.length == 6) {
                            rec = new RECEIPT_RECONC();
                            // The reference is kept exactly as written, spaces included, because
                            // matching uses exact equals.
                            rec.REFERENCE = sp[0];
                            try {
                                rec.TOTAL_A_E = Double.parseDouble(sp[1]);
                                rec.TOTAL_B_E = Double.parseDouble(sp[2]);
                                rec.TAXE_A_E = Double.parseDouble(sp[3]);
                                rec.TAXE_B_E = Double.parseDouble(sp[4]);
                                rec.HEURE_EXT = sp[5];
                                data.add(rec);
                            } catch (NumberFormatException ex) {
                                System.err.println(ex);
                            } catch (IndexOutOfBoundsException io) {
                                System.err.println(io);
                            }
                        }
                    }
                }
            }
            csvReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("loaded data file size " + data.size());
        return data;
    }

    /**
     * Method allowing the user to search for and then select a file
     *
     * @return Path of selected file
     */
    String getPath(String info) {
        // The chooser opens in the working directory. A cancelled dialog leaves no selection, so
        // the method returns null.
        try {
            JFileChooser chooser = new JFileChooser();
            String path = System.getProperty("user.dir");
            System.out.println(path);
            chooser.setCurrentDirectory(new File(path));
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                System.out.println(chooser.getSelectedFile().getName());
            }
            if (chooser.getSelectedFile() == null) {
                return null;
            }
            path = "" + chooser.getCurrentDirectory();
            // The path is rebuilt from the current directory and the file name, joined with a
            // backslash separator.
            String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
            System.out.println("pathhhhh: " + s);
            return s;
        } catch (SecurityException s) {
            JOptionPane.showMessageDialog(null, "PLEASE RUN AS ADMINISTRATOR TO ACCESS FILES", "ATTENTION", JOptionPane.WARNING_MESSAGE);
        }
        return null;
    }
}
