/*
 * Runs a Swing window that turns queued external invoice records into local invoices, one invoice
 * ID at a time, and records a response row for most IDs. Each constructor draws the window first
 * and then starts a SwingWorker that drives one of three loops. readPreBGHDB takes its IDs from
 * the database queue, billUnBilled from unbilled.txt, and billUnBilledFile from a given file, the
 * last two over a start and end range asked for by dialog. For each ID the loop loads its lines,
 * skips references already processed, collects validation error codes, creates missing clients and
 * products, and merges lines through addProductInList, which also accumulates the shared totInvInt
 * and tvaInvInt fields. An ID with no error codes is ended as an invoice through
 * Cashier.EndInvoiceSilent2 and answered with getResponseFormat; otherwise getResponseFormatError
 * and showError build the error response.
 */
package caisse.cbs;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormat;
import caisse.rra.RRA_CLIENT;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

/**
 * A JFrame whose constructors start the billing work as soon as it is built; each constructor
 * starts exactly one background loop, and that loop shares the frame's text area and the
 * per-invoice total fields.
 */
public class cbsConnector extends JFrame {

    /**
     * Running gross total of the invoice being built. Each loop sets it to zero at the start of
     * every ID, addProductInList adds or subtracts line amounts, and the B22 check and the Invoice
     * constructor read it afterwards.
     */
    public double totInvInt;
    /**
     * Running VAT of the same invoice, kept in step with totInvInt by addProductInList and zeroed
     * with it for each ID.
     */
    public double tvaInvInt;
    public double totInt;
    public double tvaInt;
    public int totalItemIntegration;
    /**
     * Counts IDs whose processing began, including ones later skipped as already referenced; the
     * shown code only ever increments it.
     */
    public int totalInvoice;
    /**
     * Log shown in the window; westPane creates it, so draw must run before any loop appends to
     * it.
     */
    public JTextArea textAreaQueue;
    JButton STOP_QUEUE;
    JButton CLEAN_QUEUE;
    boolean hagarara = false;
    RRA_MRC_SDC_MTN sdc;
    Connection conn;
    Statement state;
    Cashier cashier;
    String umukozi;
    String TARIF;
    /**
     * Date put in the ninth field of error responses. The boolean constructor replaces it with
     * DbHandler.today(); the file constructor keeps the initial value.
     */
    String DateSDC2 = "15/09/2017";
    String filename;
    Taxes tax;

    /**
     * Builds the window, then runs either the database queue loop (bill true) or the unbilled.txt
     * loop (bill false) on a SwingWorker, and finally wires the two buttons. draw must come first
     * because the loops write to textAreaQueue, which westPane creates; a null area would throw
     * inside the worker.
     */
    cbsConnector(RRA_MRC_SDC_MTN sdc, Connection conn, java.sql.Statement state, Cashier cashier, String umukozi, String TARIF, boolean bill, Taxes tax) {
        this.tax = tax;
        this.cashier = cashier;
        this.conn = conn;
        this.sdc = sdc;
        this.state = state;
        this.umukozi = umukozi;
        this.TARIF = TARIF;
        this.DateSDC2 = DbHandler.today();
        System.out.println("DateSDC2 " + DateSDC2);
        draw(sdc.QUEQUE_NAME);

        if (bill) {
            bill();
        } else {
            billUnBilled();
        }
        CLEAN_QUEUE();
        STOP_QUEUE();
    }

    /**
     * Same window, but the worker runs billUnBilledFile on the given file. filename is assigned
     * before REconnect because the worker reads the field, not the parameter, when it starts.
     */
    cbsConnector(RRA_MRC_SDC_MTN sdc, Connection conn, java.sql.Statement state, Cashier cashier, String umukozi, String TARIF, String file, Taxes tax) {
        this.tax = tax;
        this.cashier = cashier;
        this.conn = conn;
        this.sdc = sdc;
        this.state = state;
        this.umukozi = umukozi;
        this.TARIF = TARIF;
        draw(sdc.QUEQUE_NAME);
        this.filename = file;
        REconnect();
        CLEAN_QUEUE();
        STOP_QUEUE();
    }

    /**
     * Starts billUnBilledFile on a SwingWorker, so the file reading, range dialogs and database
     * work run on the worker thread rather than the event thread.
     */
    private void REconnect() {

        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

            @Override
            protected String doInBackground() throws Exception {
                System.out.println("NDAKANZWE 2");
                billUnBilledFile(cashier, umukozi, TARIF, filename, state, conn, sdc);
                return null;
            }

            // Runs once doInBackground returns or throws, so the ending line is appended after
            // every run, including one stopped early by an error.
            @Override
            protected void done() {
                /* Executed in event dispatching thread*/
                textAreaQueue.append("\n CONNECTING TO QUEUE ENDING ");

            }

            @Override
            protected void process(List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        worker.execute();
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {

            }
        });

    }

    /**
     * Titles the frame with the queue name, builds the content and shows it at 1000 by 750.
     * HIDE_ON_CLOSE only hides the frame, so closing it does not stop a running loop.
     */
    private void draw(String queuename) {
        setTitle("Ishyiga QUEUE CONNECTOR NAME " + queuename);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        westPane(content);
        setSize(1000, 750);
        setVisible(true);
    }

    /**
     * The west half of the content pane
     */
    public void westPane(Container content) {
        // Places the scrolling log, 989 by 630, above a one-row, two-column grid holding
        // STOP_QUEUE and CLEAN_QUEUE, all inside a 990 by 690 panel.
        textAreaQueue = new JTextArea(20, 5);
        STOP_QUEUE = new JButton("STOP_QUEUE");
        STOP_QUEUE.setBackground(Color.red);

        CLEAN_QUEUE = new JButton("CLEAN_QUEUE");
        CLEAN_QUEUE.setBackground(Color.ORANGE);
        JPanel MAIN = new JPanel();
        MAIN.setPreferredSize(new Dimension(990, 690));
        JScrollPane jt = new JScrollPane(textAreaQueue);
        jt.setPreferredSize(new Dimension(989, 630));

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 2));
        face.setPreferredSize(new Dimension(500, 50));
        face.add(STOP_QUEUE);
        face.add(CLEAN_QUEUE);
        MAIN.add(jt);
        MAIN.add(face);
        content.add(MAIN);

    }

    private void STOP_QUEUE() {
        STOP_QUEUE.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == STOP_QUEUE) {

            }
        });

    }

    /**
     * Saves the current log under TRACK/ and then empties it. The orange background marks the area
     * while the save runs and is set back to white afterwards.
     */
    private void CLEAN_QUEUE() {
        CLEAN_QUEUE.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == CLEAN_QUEUE) {
                textAreaQueue.setBackground(Color.ORANGE);
                String text = textAreaQueue.getText();
                String dateD = (new Date()) + "";
                // Date.toString writes the time as hh:mm:ss; the colons become dashes so the text
                // can serve as a file name on systems that reject colons.
                dateD = dateD.replaceAll(":", "-");
                // Relative path, so the TRACK folder is resolved against the working directory.
                String file = "TRACK/INTEGRATION_TRACK_" + dateD + ".txt";
                DbHandler.andika(text, file);
                textAreaQueue.setText("");
                textAreaQueue.setBackground(Color.WHITE);
            }
        });
    }

    /**
     * Starts readPreBGHDB on a SwingWorker, reading the queue through the statement and connection
     * given to the constructor.
     */
    private void bill() {

        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

            @Override
            protected String doInBackground() throws Exception {
                readPreBGHDB(cashier, umukozi, TARIF, state, conn, sdc);
                return null;
            }

            @Override
            protected void done() {
                /* Executed in event dispatching thread*/
                textAreaQueue.append("\n CONNECTING TO QUEUE ENDING ");

            }

            @Override
            protected void process(List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        worker.execute();
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {

            }
        });

    }

    private void billUnBilled() {

        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

            @Override
            protected String doInBackground() throws Exception {
                // Resolves to the six-argument billUnBilled overload, not to this no-argument
                // method.
                billUnBilled(cashier, umukozi, TARIF, state, conn, sdc);
                return null;
            }

            @Override
            protected void done() {
                /* Executed in event dispatching thread*/
                textAreaQueue.append("\n CONNECTING TO QUEUE ENDING ");

            }

            @Override
            protected void process(List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        worker.execute();
        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
            if (evt.getPropertyName().equals("progress")) {

            }
        });

    }

    /**
     * Processes every ID returned by Db_Integration.getCBSnvoiceIDLIst for the SDC's queue and
     * response queue, in list order. Only NumberFormatException is caught per ID; any other error
     * leaves the loop through the outer catch, logs one line, and skips the remaining IDs.
     */
    public void readPreBGHDB(Cashier cashier, String umukozi, String TARIF, java.sql.Statement state, Connection conn, RRA_MRC_SDC_MTN sdc) {
        System.out.println(" NDATANGIYE MSG  " + new Date());
        textAreaQueue.append("\n CONNECTING TO  QUEUE   " + sdc.QUEQUE_NAME);

        try {
            textAreaQueue.append("\n STARTED   QUEUE   " + sdc.QUEQUE_NAME);

            // Marks the SDC identified by SDC_MRC as BUSY through Db_Integration before any ID is
            // read.
            Db_Integration.upDateRRA_SDC_AVAIL(sdc.SDC_MRC, "BUSY", conn);
            LinkedList<String> invoicesList = Db_Integration.getCBSnvoiceIDLIst(state, sdc.QUEQUE_NAME, sdc.QUEQUE_NAME_RESPONSE);

            // An empty list logs a size of 0, and the loop body never runs.
            final int size = invoicesList.size();
            System.out.println(invoicesList.size() + " NDATANGIYE MSG  1 " + new Date());
            textAreaQueue.append("\n  SIZE TO PROCESS ON THIS QUEUE   " + size);

            for (int i = 0; i < size; i++) {
                System.out.println(" NDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYE MSG  2 " + new Date());
                // Error codes collected for this ID alone; only an empty list at the end lets the
                // invoice be ended.
                List<String> ErrorCodeList = new ArrayList<>();
                this.totInvInt += this.totInt;
                this.tvaInvInt += this.tvaInt;
                this.totalInvoice += 1;
                // Per-invoice totals start from zero for each ID, before addProductInList adds
                // that ID's lines.
                this.totInvInt = 0.0D;
                this.tvaInvInt = 0.0D;

                // Loads every line of the ID; the first line supplies the header fields: invoice
                // reference, client name and TIN. An empty result makes getFirst throw
                // NoSuchElementException, which ends the whole loop through the outer catch.
                LinkedList<ReadFormat> invoicesOne = Db_Integration.getRFInvoiceCBSID(invoicesList.get(i), state);
                ReadFormat one = invoicesOne.getFirst();

                System.out.println(one + " oneoneoneoneoneoneoneoneoneoneoneoneoneoneone MSG  2 " + new Date());
                String invoice = one.invoice;

                String response = "EMPTY";
                textAreaQueue.append("\n  TREATING   " + i + " OF " + size + " INVOICE=" + invoice);

                // -1 means the reference is unknown; any other value is taken as the local invoice
                // id from which the stored response is rebuilt.
                int idReferenceExiste = Db_Integration.referenceInvoiceExiste2(state, invoice);

                // A reference that already exists adds B20 and records an "EXISTED" row, unless a
                // response is already stored. Processing of that ID then stops there.
                if (idReferenceExiste != -1) {
                    ErrorCodeList.add("B20");
                    response = getResponseFormat(invoice, idReferenceExiste);
                    textAreaQueue.append("\n  RESPONSE EXISTS   " + response);

                    boolean existo = Db_Integration.getCBSRespo(state, invoice);
                    if (existo == false) {
                        // Totals are still zero at this point, and the used-items count is written
                        // as 0.
                        Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, response, Main.umukozimushya.NAMES_ACCOUNT, "EXISTED", conn);
                    } else {
                        textAreaQueue.append("\n  RESPONSE EXISTS IN RESPONCE QUEUE !!!!  ");
                    }
                    // continue skips validation and invoicing for this ID, so this loop never
                    // invoices an already-referenced ID a second time.
                    continue;

                }
                System.out.println(idReferenceExiste + " cereferenceExiste MSG  2 " + new Date());

                try {
                    if (one.nomTier == null) {
                        ErrorCodeList.add("B04");
                    }
                    if (one.nomTier == null) {
                        ErrorCodeList.add("B05");
                    }
                    // A TIN that is present but not exactly nine characters is blanked and flagged
                    // with B051. For example, "12345" becomes "" with B051, while a null, empty or
                    // nine-character value passes unchanged. Because the blanking comes first, the
                    // client lookup and the Client below both use the empty TIN.
                    if (one.tin != null && one.tin.length() != 9 && one.tin.length() >= 1) {
                        one.tin = "";
                        ErrorCodeList.add("B051");
                    }

                    String numClient = Integration.cleanText(one.nomTier);
                    System.out.println(numClient + " numClient MSG  2 " + one.tin);

                    // The Client is built and possibly inserted before validation finishes, so a
                    // client can be stored even for an ID that ends with errors.
                    Client client = new Client(numClient, Integration.cleanText(one.nomTier), Integration.cleanText(" "), 0, 200101, "GROSSISTE", " ", "", "", numClient, 0, "OK", one.tin, 0.0D, 30, Main.devise, "", 0.0D);

                    // Inserts the client only when no account matches both the name and the TIN.
                    if (Db_Integration.getClientCompte2(one.nomTier, one.tin, state, conn) == null) {
                        Db_Integration.insertClient(client, " ", conn);
                    }

                    LinkedList<Product> productList2 = new LinkedList<>();
                    int j = 0;

                    // Each line is validated, created as a product if needed, then looked up by
                    // code and tariff and merged. Codes from all lines gather in the same list, so
                    // one bad line fails the whole invoice.
                    for (ReadFormat itemLine : invoicesOne) {

                        System.out.println(itemLine + " itemLineitemLineitemLineitemLineitemLineitemLine MSG  2 " + j);

                        j++;

                        if (itemLine.numTier == null) {
                            ErrorCodeList.add("B07");
                        }

                        if (itemLine.description == null) {
                            ErrorCodeList.add("B09");
                        }
                        if (itemLine.qty < 0.0D) {
                            ErrorCodeList.add("B11");
                        }
                        // A quantity of exactly 0 gives B10 and a negative one gives B11, but the
                        // line is still looked up and merged into the totals.
                        if (itemLine.qty == 0) {
                            ErrorCodeList.add("B10");
                        }

                        if (itemLine.saleprice < 0) {
                            ErrorCodeList.add("B21");
                        }                        // 1* check product existence

                        String description = Integration.cleanText(itemLine.description);
                        // Looks for a product by cleaned name and VAT rate. When none is found, a
                        // NOSTOCK product is inserted with machine one above the current maximum,
                        // so a maximum of 41 gives 42, and with the line's numTier as its code.
                        boolean existe = Db_Integration.getProductName(description, itemLine.TVA, invoice, state);
                        System.out.println(existe + "  existeexisteexisteexiste rf.TVA " + description + "  existe rf.TVA " + itemLine.TVA);

                        if (existe == false) {
                            int machine = Db_Integration.getMaxCodeMachine(state);
                            machine++;
                            Product prod = new Product(machine, description, itemLine.saleprice, itemLine.saleprice, 1.0D, "CBS", itemLine.TVA);
                            prod.code = itemLine.numTier + "";
                            prod.suivie_lot = "NOSTOCK";
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }

                        // The lookup goes by numTier and TARIF, not by the name just checked, so
                        // it can return null even when a product with that name exists. Such a
                        // line adds B061 and is left out of productList2 and the totals.
                        Product prod = cashier.db.getProductCodeTarif(itemLine.numTier + "", TARIF, state);
                        if (prod == null) {
                            ErrorCodeList.add("B061");
                            System.out.println(" NULLLLLLL " + itemLine.numTier);
                            continue;
                        } else {
                            // The queue line overrides the stored VAT rate, quantity and prices
                            // before merging, so the totals follow the queue values rather than
                            // the catalogue.
                            prod.tva = itemLine.TVA;
                            prod.qty = itemLine.qty;
                            prod.currentPrice = itemLine.saleprice;
                            prod.originalPrice = itemLine.original;
                            productList2 = addProductInList(productList2, prod);
                        }

                    }

                    textAreaQueue.append("\n Line : " + one);
                    // Checked after the line loop: an invoice already stored under this reference
                    // adds B20 even though no reference was found above.
                    boolean EXISTE = Db_Integration.getInvoiceExiste2(state, invoice);
                    if (EXISTE == true) {
                        ErrorCodeList.add("B20");
                    }
                    // totInvInt is complete only after every line is merged, so B22 is checked
                    // here; lines that net to exactly 0.0 give B22.
                    if (this.totInvInt == 0.0D) {
                        ErrorCodeList.add("B22");
                    }
                    if (ErrorCodeList.isEmpty()) {

                        String[] footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
                        // The Invoice carries the accumulated total and VAT, the queue reference,
                        // the SDC's MRC, TARIF, and the merged product list and client.
                        Invoice current = new Invoice(0, Cashier.getDate(), this.totInvInt, sdc.SDC_MRC, "", this.tvaInvInt, 0, '0', "FACTURE CREDIT", "" + invoice, "NON", "NON", "A FAIRE", "INVOICE", invoice, "NON", "CURRENT TIMESTAMP", TARIF, 1.0D, Main.devise, 0, "GROSSISTE", "CBS", 0.0D, this.totInvInt, productList2, client, footer);

                        // The branch below reads -1 as failure; any other value is the local
                        // invoice id handed to getResponseFormat.
                        int fact = Cashier.EndInvoiceSilent2(cashier.db, current, true, sdc.SDC_PORT, tax, false);

                        if (fact == -1) {
                            ErrorCodeList.add("E98");
                            // This loop writes no response row for a failed invoice; only the log
                            // shows FAIL.
                            response = "FAIL";
                        } else {
                            response = getResponseFormat(invoice, fact);
                            // The row stores both the number of queue lines and the number of
                            // merged products; they differ when lines share a code or a discount
                            // folds into another line.
                            Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), productList2.size(), response, Main.umukozimushya.NAMES_ACCOUNT, "SUCCESSFUL", conn);
                        }

                    } else {
                        // The error text is the concatenated messages; for example, codes B10 and
                        // B22 give "QUANTITY MISSINGZEROBILL" in fields six to eight of the
                        // response.
                        String makeResponse = getResponseFormatError(invoice, showError(ErrorCodeList));
                        Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, makeResponse, Main.umukozimushya.NAMES_ACCOUNT, "ERROR", conn);
                    }
                    textAreaQueue.append("\n RESPONSE : " + response);

                } catch (NumberFormatException e) {
                    // Records the codes gathered so far as an EXPECTED_ERROR row, then moves on to
                    // the next ID.
                    System.out.println("Error ::   " + e);
                    textAreaQueue.append("\n GETTING ERROR NO EXPECTED ERROR  " + e);
                    Db_Integration.insertReadFormatMTNResponse(invoice, totInvInt, tvaInvInt, invoicesOne.size(), 0, showError(ErrorCodeList), Main.umukozimushya.NAMES_ACCOUNT, "EXPECTED_ERROR", conn);
                }

            }

        } catch (Throwable e) {
            // Any other failure ends the loop here; IDs after the failing one are left untreated
            // in this run.
            textAreaQueue.append("\n GETTING NON EXPECTED ERROR  " + e);
        }
    }

    /**
     * Follows the same per-ID flow as readPreBGHDB, but the IDs come from unbilled.txt in the
     * working directory and only the range chosen by dialog is treated. Unlike readPreBGHDB, it
     * does not mark the SDC BUSY, adds no B051 and no invoice-existence B20, and ends the whole
     * process when ending an invoice fails.
     */
    public void billUnBilled(Cashier cashier, String umukozi, String TARIF, java.sql.Statement state, Connection conn, RRA_MRC_SDC_MTN sdc) {
        System.out.println(" NDATANGIYE MSG  " + new Date());
        textAreaQueue.append("\n reading unBILLED   " + sdc.QUEQUE_NAME);

        try {
            LinkedList<String> invoicesList = getFichier("unbilled.txt");
            final int size = invoicesList.size();
            System.out.println(invoicesList.size() + " NDATANGIYE MSG  1 " + new Date());
            textAreaQueue.append("\n  SIZE TO PROCESS ON THIS FILE   " + size);
            int ori = Integer.parseInt(JOptionPane.showInputDialog("START RANGE", "0"));
            int arr = Integer.parseInt(JOptionPane.showInputDialog("END RANGE", size + ""));
            for (int i = ori; i < arr; i++) {
                System.out.println(" NDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYE MSG  2 " + new Date());
                List<String> ErrorCodeList = new ArrayList<>();
                this.totInvInt += this.totInt;
                this.tvaInvInt += this.tvaInt;
                this.totalInvoice += 1;
                this.totInvInt = 0.0D;
                this.tvaInvInt = 0.0D;

                LinkedList<ReadFormat> invoicesOne = Db_Integration.getRFInvoiceCBSID(invoicesList.get(i), state);
                ReadFormat one = invoicesOne.getFirst();

                System.out.println(one + " oneoneoneoneoneoneoneoneoneoneoneoneoneoneone MSG  2 " + new Date());
                String invoice = one.invoice;

                String response = "EMPTY";
                // The log shows i against the file's full size, not against the chosen range.
                textAreaQueue.append("\n  TREATING   " + i + " OF " + size + " INVOICE=" + invoice);

                int idRreferenceExiste = Db_Integration.referenceInvoiceExiste2(state, invoice);

                if (idRreferenceExiste != -1) {
                    ErrorCodeList.add("B20");
                    response = getResponseFormat(invoice, idRreferenceExiste);
                    textAreaQueue.append("\n  RESPONSE EXISTS   " + response);

                    boolean existo = Db_Integration.getCBSRespo(state, invoice);
                    if (existo == false) {
                        Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, response, Main.umukozimushya.NAMES_ACCOUNT, "EXISTED", conn);
                    } else {
                        textAreaQueue.append("\n  RESPONSE EXISTS IN RESPONCE QUEUE !!!!  ");
                    }
                    continue;

                }
                System.out.println(idRreferenceExiste + " cereferenceExiste MSG  2 " + new Date());

                try {
                    if (one.nomTier == null) {
                        ErrorCodeList.add("B04");
                    }
                    if (one.nomTier == null) {
                        ErrorCodeList.add("B05");
                    }
                    // A wrong-length TIN is blanked here without adding a code, so it does not
                    // block the invoice.
                    if (one.tin != null && one.tin.length() != 9 && one.tin.length() >= 1) {
                        one.tin = "";
                    }

                    String numClient = Integration.cleanText(one.nomTier);
                    System.out.println(numClient + " numClient MSG  2 " + new Date());

                    Client client = new Client(numClient, Integration.cleanText(one.nomTier), Integration.cleanText(" "), 0, 200101, "GROSSISTE", " ", "", "", numClient, 0, "OK", one.tin, 0.0D, 30, Main.devise, "", 0.0D);

                    if (Db_Integration.getClientCompte2(one.nomTier, one.tin, state, conn) == null) {
                        Db_Integration.insertClient(client, " ", conn);
                    }

                    LinkedList<Product> productList2 = new LinkedList<>();
                    int j = 0;

                    for (ReadFormat itemLine : invoicesOne) {

                        System.out.println(itemLine + " itemLineitemLineitemLineitemLineitemLineitemLine MSG  2 " + j);

                        j++;

                        if (itemLine.numTier == null) {
                            ErrorCodeList.add("B07");
                        }

                        if (itemLine.description == null) {
                            ErrorCodeList.add("B09");
                        }
                        if (itemLine.qty < 0.0D) {
                            ErrorCodeList.add("B11");
                        }
                        if (itemLine.qty == 0) {
                            ErrorCodeList.add("B10");
                        }

                        if (itemLine.saleprice < 0) {
                            ErrorCodeList.add("B21");
                        }                        // 1* check product existence

                        String description = Integration.cleanText(itemLine.description);
                        boolean existe = Db_Integration.getProductName(description, itemLine.TVA, invoice, state);
                        System.out.println(existe + "  existeexisteexisteexiste rf.TVA " + description + "  existe rf.TVA " + itemLine.TVA);

                        if (existe == false) {
                            int machine = Db_Integration.getMaxCodeMachine(state);
                            machine++;
                            Product prod = new Product(machine, description, itemLine.saleprice, itemLine.saleprice, 1.0D, "CBS", itemLine.TVA);
                            prod.code = itemLine.numTier + "";
                            prod.suivie_lot = "NOSTOCK";
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }

                        Product prod = cashier.db.getProductCodeTarif(itemLine.numTier + "", TARIF, state);
                        if (prod == null) {
                            ErrorCodeList.add("B061");
                            System.out.println(" NULLLLLLLlllll " + itemLine.numTier);
                            continue;
                        } else {
                            prod.tva = itemLine.TVA;
                            prod.qty = itemLine.qty;
                            prod.currentPrice = itemLine.saleprice;
                            prod.originalPrice = itemLine.original;
                            productList2 = addProductInList(productList2, prod);
                        }

                    }

                    textAreaQueue.append("\n Line : " + one);
                    if (this.totInvInt == 0.0D) {
                        ErrorCodeList.add("B22");
                    }
                    if (ErrorCodeList.isEmpty()) {

                        String[] footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
                        Invoice current = new Invoice(0, Cashier.getDate(), this.totInvInt, sdc.SDC_MRC, "", this.tvaInvInt, 0, '0', "FACTURE CREDIT", "" + invoice, "NON", "NON", "A FAIRE", "INVOICE", invoice, "NON", "CURRENT TIMESTAMP", TARIF, 1.0D, Main.devise, 0, "GROSSISTE", "CBS", 0.0D, this.totInvInt, productList2, client, footer);

                        int fact = Cashier.EndInvoiceSilent2(cashier.db, current, true, sdc.SDC_PORT, tax, false);

                        if (fact == -1) {
                            ErrorCodeList.add("E98");
                            // A failed invoice stops the whole application after a dialog, so IDs
                            // after it in the range are not treated in this run.
                            JOptionPane.showMessageDialog(null, " FAIL EXITING ");
                            System.exit(1);
                        } else {
                            response = getResponseFormat(invoice, fact);
                            Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), productList2.size(), response, Main.umukozimushya.NAMES_ACCOUNT, "SUCCESSFUL", conn);
                        }

                    } else {
                        String makeResponse = getResponseFormatError(invoice, showError(ErrorCodeList));
                        Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, makeResponse, Main.umukozimushya.NAMES_ACCOUNT, "ERROR", conn);
                    }
                    textAreaQueue.append("\n RESPONSE : " + response);

                } catch (NumberFormatException e) {
                    System.out.println("Error ::   " + e);
                    textAreaQueue.append("\n GETTING ERROR NO EXPECTED ERROR  " + e);
                    // Same EXPECTED_ERROR row as in readPreBGHDB.
                    Db_Integration.insertReadFormatMTNResponse(invoice, totInvInt, tvaInvInt, invoicesOne.size(), 0, showError(ErrorCodeList), Main.umukozimushya.NAMES_ACCOUNT, "EXPECTED_ERROR", conn);
                }

            }

        } catch (Throwable e) {
            textAreaQueue.append("\n GETTING NON EXPECTED ERROR  " + e);
        }
    }

    /**
     * Same as billUnBilled, but reads the IDs from filename, keeps the invoice-existence B20
     * check, and on a failed invoice logs FAIL and continues instead of exiting. An
     * already-referenced ID is skipped by the else branch below rather than by continue, with the
     * same effect.
     */
    public void billUnBilledFile(Cashier cashier, String umukozi, String TARIF, String filename, java.sql.Statement state, Connection conn, RRA_MRC_SDC_MTN sdc) {
        System.out.println(" NDATANGIYE MSG  " + new Date());
        textAreaQueue.append("\n reading unBILLED   " + sdc.QUEQUE_NAME);

        try {
            LinkedList<String> invoicesList = getFichier(filename);
            final int size = invoicesList.size();
            System.out.println(invoicesList.size() + " NDATANGIYE MSG  1 " + new Date());
            textAreaQueue.append("\n  SIZE TO PROCESS ON THIS FILE   " + size);
            // Same range dialogs as billUnBilled; the default end is this file's line count.
            int ori = Integer.parseInt(JOptionPane.showInputDialog("START RANGE", "0"));
            int arr = Integer.parseInt(JOptionPane.showInputDialog("END RANGE", size + ""));
            for (int i = ori; i < arr; i++) {
                System.out.println(" NDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYENDATANGIYE MSG  2 " + new Date());
                List<String> ErrorCodeList = new ArrayList<>();
                this.totInvInt += this.totInt;
                this.tvaInvInt += this.tvaInt;
                this.totalInvoice += 1;
                this.totInvInt = 0.0D;
                this.tvaInvInt = 0.0D;

                LinkedList<ReadFormat> invoicesOne = Db_Integration.getRFInvoiceCBSID(invoicesList.get(i), state);
                ReadFormat one = invoicesOne.getFirst();

                System.out.println(one + " oneoneoneoneoneoneoneoneoneoneoneoneoneoneone MSG  2 " + new Date());
                String invoice = one.invoice;

                String response = "EMPTY";
                textAreaQueue.append("\n  TREATING   " + i + " OF " + size + " INVOICE=" + invoice);

                int idReferenceExiste = Db_Integration.referenceInvoiceExiste2(state, invoice);

                if (idReferenceExiste != -1) {
                    ErrorCodeList.add("B20");
                    response = getResponseFormat(invoice, idReferenceExiste);
                    textAreaQueue.append("\n  RESPONSE EXISTS   " + response);
                    boolean existo = Db_Integration.getCBSRespo(state, invoice);
                    if (existo == false) {
                        Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, response, Main.umukozimushya.NAMES_ACCOUNT, "EXISTED", conn);
                    } else {
                        textAreaQueue.append("\n  RESPONSE EXISTS IN RESPONCE QUEUE !!!!  ");
                    }

                } else {
                    System.out.println(idReferenceExiste + " cereferenceExiste MSG  2 " + new Date());

                    try {
                        if (one.nomTier == null) {
                            ErrorCodeList.add("B04");
                        }
                        if (one.nomTier == null) {
                            ErrorCodeList.add("B05");
                        }
                        // As in billUnBilled, a wrong-length TIN is blanked without adding B051.
                        if (one.tin != null && one.tin.length() != 9 && one.tin.length() >= 1) {
                            one.tin = "";
                        }

                        String numClient = Integration.cleanText(one.nomTier);
                        System.out.println(numClient + " numClient MSG  2 " + new Date());

                        Client client = new Client(numClient, Integration.cleanText(one.nomTier), Integration.cleanText(" "), 0, 200101, "GROSSISTE", " ", "", "", numClient, 0, "OK", one.tin, 0.0D, 30, Main.devise, "", 0.0D);

                        if (Db_Integration.getClientCompte2(one.nomTier, one.tin, state, conn) == null) {
                            Db_Integration.insertClient(client, " ", conn);
                        }

                        LinkedList<Product> productList2 = new LinkedList<>();
                        int j = 0;

                        for (ReadFormat itemLine : invoicesOne) {

                            System.out.println(itemLine + " itemLineitemLineitemLineitemLineitemLineitemLine MSG  2 " + j);

                            j++;

                            if (itemLine.numTier == null) {
                                ErrorCodeList.add("B07");
                            }

                            if (itemLine.description == null) {
                                ErrorCodeList.add("B09");
                            }
                            if (itemLine.qty < 0.0D) {
                                ErrorCodeList.add("B11");
                            }
                            if (itemLine.qty == 0) {
                                ErrorCodeList.add("B10");
                            }

                            if (itemLine.saleprice < 0) {
                                ErrorCodeList.add("B21");
                            }                        // 1* check product existence

                            String description = Integration.cleanText(itemLine.description);
                            boolean existe = Db_Integration.getProductName(description, itemLine.TVA, invoice, state);
                            System.out.println(existe + "  existeexisteexisteexiste rf.TVA " + description + "  existe rf.TVA " + itemLine.TVA);

                            if (existe == false) {
                                int machine = Db_Integration.getMaxCodeMachine(state);
                                machine++;
                                Product prod = new Product(machine, description, itemLine.saleprice, itemLine.saleprice, 1.0D, "CBS", itemLine.TVA);
                                prod.code = itemLine.numTier + "";
                                prod.suivie_lot = "NOSTOCK";
                                Db_Integration.insertProduct2(prod, " ", conn, state);
                            }

                            Product prod = cashier.db.getProductCodeTarif(itemLine.numTier + "", TARIF, state);
                            if (prod == null) {
                                ErrorCodeList.add("B061");
                                System.out.println(" NULLLLLLLlllll " + itemLine.numTier);
                                continue;
                            } else {
                                prod.tva = itemLine.TVA;
                                prod.qty = itemLine.qty;
                                prod.currentPrice = itemLine.saleprice;
                                prod.originalPrice = itemLine.original;
                                productList2 = addProductInList(productList2, prod);
                            }

                        }

                        textAreaQueue.append("\n Line : " + one);
                        // Kept in this loop, unlike billUnBilled.
                        boolean EXISTE = Db_Integration.getInvoiceExiste2(state, invoice);
                        if (EXISTE == true) {
                            ErrorCodeList.add("B20");
                        }
                        if (this.totInvInt == 0.0D) {
                            ErrorCodeList.add("B22");
                        }
                        if (ErrorCodeList.isEmpty()) {

                            String[] footer = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
                            Invoice current = new Invoice(0, Cashier.getDate(), this.totInvInt, sdc.SDC_MRC, "", this.tvaInvInt, 0, '0', "FACTURE CREDIT", "" + invoice, "NON", "NON", "A FAIRE", "INVOICE", invoice, "NON", "CURRENT TIMESTAMP", TARIF, 1.0D, Main.devise, 0, "GROSSISTE", "CBS", 0.0D, this.totInvInt, productList2, client, footer);

                            int fact = Cashier.EndInvoiceSilent2(cashier.db, current, true, sdc.SDC_PORT, tax, false);

                            if (fact == -1) {
                                ErrorCodeList.add("E98");
                                // No response row is written for a failed invoice; the loop goes
                                // on with the next ID.
                                response = "FAIL";
                            } else {
                                response = getResponseFormat(invoice, fact);
                                Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), productList2.size(), response, Main.umukozimushya.NAMES_ACCOUNT, "SUCCESSFUL", conn);
                            }

                        } else {
                            String makeResponse = getResponseFormatError(invoice, showError(ErrorCodeList));
                            Db_Integration.insertReadFormatMTNResponse(invoice, this.totInvInt, this.tvaInvInt, invoicesOne.size(), 0, makeResponse, Main.umukozimushya.NAMES_ACCOUNT, "ERROR", conn);
                        }

                        textAreaQueue.append("\n RESPONSE : " + response);

                    } catch (NumberFormatException e) {
                        System.out.println("Error ::   " + e);
                        textAreaQueue.append("\n GETTING ERROR NO EXPECTED ERROR  " + e);
                        Db_Integration.insertReadFormatMTNResponse(invoice, totInvInt, tvaInvInt, invoicesOne.size(), 0, showError(ErrorCodeList), Main.umukozimushya.NAMES_ACCOUNT, "EXPECTED_ERROR", conn);
                    }
                }
            }

        } catch (Throwable e) {
            textAreaQueue.append("\n GETTING NON EXPECTED ERROR  " + e);
        }
    }

    /**
     * Builds the ten-field error response: reference, P, 0, 0, NS, the error text three times,
     * DateSDC2 and a fixed time. For example, invoice A1 with error ZEROBILL gives
     * A1,P,0,0,NS,ZEROBILL,ZEROBILL,ZEROBILL, then DateSDC2 and 10:00:00.
     */
    String getResponseFormatError(String invoice, String error) {
        String response = invoice + "," + "P" + "," + 0 + "," + 0 + "," + "NS" + "," + error + "," + error + "," + error + "," + DateSDC2 + "," + "10:00:00";
        return response;
    }

    /**
     * Rebuilds the stored SDC answer of a local invoice into the queue response format. The answer
     * is the third element from DbHandler.getStateInvExtKeyBGH, so that list needs at least three
     * entries. Fewer than seven comma fields means no usable answer: under RRA_CLIENT.isRRA2 a
     * dialog ends the process, otherwise the raw text is returned.
     */
    String getResponseFormat(String invoice, int cisIdInvoice) {

        LinkedList<String> queueResponse = DbHandler.getStateInvExtKeyBGH(invoice, state, conn, cisIdInvoice);
        String[] sp = queueResponse.get(2).split(",");
        if (sp == null || sp.length < 7) {
            if (RRA_CLIENT.isRRA2) {
                JOptionPane.showMessageDialog(null, queueResponse.get(2) + " \n SDC FORMAT RESPONSE ERROR \n EXITING IMPORT \n ");
                System.exit(1);
            }
            return queueResponse.get(2);
        } else {
            // sp[4] must contain a space; otherwise dateAndTime[1] throws ArrayIndexOutOfBoundsException.
            String[] dateAndTime = sp[4].split(" ");
            String ddate = dateAndTime[0];
            String heure = dateAndTime[1];

            // Reorders the fields: reference, P, fields 1 to 3, field 5, field 6 grouped by
            // set4Virgule, field 0, then the date and time split from field 4. For example, fields
            // a,b,c,d,"D T",f,1234567890 give INV,P,b,c,d,f,12-3456-7890,a,D,T; fields past index
            // 6 are ignored.
            String response = invoice + "," + "P" + "," + sp[1] + "," + sp[2] + "," + sp[3] + "," + sp[5] + "," + set4Virgule(sp[6]) + "," + sp[0] + "," + ddate + "," + heure;
            return response;
        }

    }

    /**
     * Inserts a dash every four characters counting from the right. It walks frw backwards, writes
     * a dash before the 5th, 9th and later characters taken, then reverses the result with
     * inverse. For example, 1234567890 is built as 0987-6543-21 and returned as 12-3456-7890; four
     * or fewer characters come back unchanged, and a null frw throws NullPointerException.
     */
    public static String set4Virgule(String frw) {
        String setString = "";
        int k = 0;

        for (int i = frw.length() - 1; i >= 0; i--) {
            k++;

            // k-1 counts characters already written; a nonzero multiple of four means a full group
            // of four is done.
            if ((k - 1) % 4 == 0 && k - 1 != 0) {
                setString += "-";
            }
            setString += frw.charAt(i);
        }
        return inverse(setString);

    }

    /**
     * Returns frw reversed character by character, so abc gives cba; set4Virgule uses it to undo
     * its backwards walk.
     */
    static String inverse(String frw) {
        String l = "";

        for (int i = frw.length() - 1; i >= 0; i--) {
            l += frw.charAt(i);
        }
        return l;
    }

    /**
     * Merges one priced line into productList2 and keeps totInvInt and tvaInvInt in step. Fixed
     * lot, expiry, delivery and stock fields are stamped on p first, whether or not p ends up in
     * the list. Returns the same list object it was given, also after a caught exception.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product p) {
        try {
            p.exp = "311220";
            p.lot = "AUTO";
            p.liv = "BLA01";
            p.DEPOTVEND = " ";
            p.prix_revient = 0.0D;
            p.observation = "NOSTOCK";
            if (!p.productName.toUpperCase().contains("DISCOUNT")) {
                // Prices include VAT: the gross amount is added whole, and its VAT part is the net
                // gross/(1+tva) times tva. For example, price 118, qty 2 and tva 0.18 add 236 to
                // the total, give h = 200, and add 36 to the VAT. Names containing DISCOUNT in any
                // case add nothing here.
                this.totInvInt += p.currentPrice * p.qty;
                double h = p.currentPrice * p.qty / (1.0D + p.tva);

                this.tvaInvInt += h * p.tva;
            }

            boolean ntirimo = true;

            // The scan stops at the first entry that either takes a discount or shares p's code;
            // for each entry the discount test comes first.
            for (int i = 0; i < productList2.size(); i++) {
                Product p2 = productList2.get(i);

                // A discount line attaches to the first earlier product whose currentPrice is at
                // least the discount's price; a discount of 10 skips an entry priced 8 and goes to
                // one priced 50.
                if (p.productName.toUpperCase().contains("DISCOUNT") && p.currentPrice <= p2.currentPrice) {

                    System.out.println(" ; discountdiscountdiscountdiscountdiscountdiscountdiscountdiscount ; ");
                    System.out.println(p);
                    System.out.println(p2 + " before ");
                    p2.discount(p.salePrice());
                    System.out.println(p2 + " ; after ; ");
                    System.out.println(this.totInvInt + " ; tvaInvIntavant ; " + this.tvaInvInt);
                    // The discount is taken as excluding VAT, as p2.discount takes it, so the
                    // total drops by the grossed-up amount and the VAT by the net at p2's rate.
                    this.totInvInt -= p.currentPrice * p.qty * (1.0D + p2.tva);

                    // For example, a discount price of 10 with qty 1 and p2.tva 0.18 takes 11.8
                    // off the total and 1.8 off the VAT.
                    double h = p.currentPrice * p.qty;

                    this.tvaInvInt -= h * p2.tva;

                    System.out.println(this.totInvInt + " ; tvaInvInt ; " + this.tvaInvInt);
                    ntirimo = false;
                    break;
                }

                // A later line with the same code is folded into the earlier one through
                // p2.newPrice(p.salePrice()), and p itself is not added; p's amount was already
                // added to the totals above.
                if (p.code.equals(p2.code)) {
                    p2.newPrice(p.salePrice());
                    System.out.println(p2 + " ; irrrimo ; ");
                    ntirimo = false;
                    break;
                }

            }

            // p is appended only when no entry took it as a discount or merged it by code, so a
            // discount that matches nothing becomes its own entry with its amount left out of the
            // totals.
            if (ntirimo == true) {
                productList2.add(p);
            }
            return productList2;
        } catch (Exception e) {
            System.out.println("addProductInList     " + e);
        }
        return productList2;
    }

    /**
     * Compares two amounts at cent level: each is shifted by half a cent, scaled by 100 and
     * truncated, and the integer cents must differ by less than 10. For example, 10.00 and 10.05
     * give 1000 and 1005, a difference of 5, so true; 10.00 and 10.10 differ by 10, so false.
     */
    public static boolean isEqual(double gauche, double droite) {
        int diff = (int) (100.0D * (gauche + 0.005D)) - (int) (100.0D * (droite + 0.005D));
        return diff < 10 && diff > -10;
    }

    /**
     * Maps a code to its message. A null code, or any code not listed here, shows a dialog and
     * ends the process with System.exit(1). Every code added to an error list and passed to
     * showError must therefore have a case. "B061", added in the item loops, has one.
     */
    public static String getError(String code) {
        // A null code shows the dialog and exits; System.exit does not return normally, so the
        // return after it is never reached.
        if (null == code) {
            JOptionPane.showMessageDialog(null, code + " NOT SUPPORTED \nCALL ISHYIGA TEAM PLEASE \n EXITING ", "UNKOWN ERROR", JOptionPane.ERROR_MESSAGE);
            System.exit(1);
            return "UNSUPPORTED ERROR ";
        } else {
            // The switch matches the exact, case-sensitive code, so "b20" falls to default and
            // exits.
            switch (code) {
                case "B01":
                    return "TOTAL ITEMS BGH IS DIFFERENT TO TOTAL ITEMS ISHYIGA";
                case "B02":
                    return "TOTAL AMOUNT BGH IS DIFFERENT TO TOTAL AMOUNT ISHYIGA";
                case "B03":
                    return "TOTAL VAT BGH IS DIFFERENT TO TOTAL VAT ISHYIGA";
                case "B04":
                    return "CLIENT ACCNT_NUMB MISSING";
                case "B05":
                    return "CLIENT NAME MISSING";
                case "B051":
                    return "TAX NUMBER FORMAT NOT ACCEPTED";
                case "B06":
                    return "CLIENT NAME DIFFERENT FOR PREVIOUS ONE";
                case "B061":
                    return "ITEM CODE DIFFERENT FOR PREVIOUS ONE";
                case "B07":
                    return "CODE MISSING";
                case "B09":
                    return "DESCRIPTION MISSING";
                case "B10":
                    return "QUANTITY MISSING";
                case "B11":
                    return "QUANTITY IS NEGATIVE";
                case "B12":
                    return "QUANTITY NOT A NUMBER";
                case "B13":
                    return "TAX_RATE NOT ACCEPTED";
                case "B14":
                    return "DISCOUNT NOT ACCEPTED";
                case "B15":
                    return "INVOICE TOTAL ITEM IS DIFFERENT TO TOTAL_ITEMS";
                case "B16":
                    return "INVOICE TOTAL AMOUNT DIFFERENT TO GROSS_AMOUNT";
                case "B17":
                    return "INVOICE TOTAL TAXABLE AMOUNT DIFFERENT TO TAXABLE_AMOUNT";
                case "B18":
                    return "INVOICE TOTAL TAXES AMOUNT DIFFERENT TAXES";
                case "B19":
                    return "INVOICE REFERENCE MISSING";
                case "B20":
                    return "INVOICE REFERENCE ALREADY SENT";
                case "B21":
                    return "NEGATIVE SALE PRICE NOT ALLOWED";
                case "B22":
                    return "ZEROBILL";
                default:
                    JOptionPane.showMessageDialog(null, code + " NOT SUPPORTED \nCALL ISHYIGA TEAM PLEASE \n EXITING ", "UNKOWN ERROR", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                    break;
            }
        }
        return code + " NOT SUPPORTED";
    }

    /**
     * Builds two texts from the codes in order: a printed report with one "code : message" line
     * each, and the returned value, which joins the messages with nothing between them. For
     * example, [B10, B22] returns QUANTITY MISSINGZEROBILL, and an empty list returns an empty
     * string. getError runs twice per code, so an unsupported code ends the process on its first
     * call.
     */
    public static String showError(List<String> ErrorCodeList) {
        String errorCode = "";
        String toPrint = "FOLLOW ERROR HAPPEND \n";
        for (int i = 0; i < ErrorCodeList.size(); i++) {
            String error = ErrorCodeList.get(i);
            toPrint += error + " : " + getError(error) + " \n";
            errorCode += getError(error);
        }
        System.out.println(toPrint);
        return errorCode;
    }

    /**
     * Reads fichier into a list with one entry per line, blank lines included and nothing trimmed.
     * The path is relative to the working directory; a missing file makes FileReader throw
     * FileNotFoundException to the caller, whose loop catches it as a Throwable.
     * try-with-resources closes the reader.
     */
    LinkedList<String> getFichier(String fichier) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();
        File productFile = new File(fichier);

        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile));) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }

            // Stops at the first null from readLine, which marks the end of the file.
            for (int i = 0; ligne != null; i++) {
                give.add(ligne);
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e + " getFichier");
                }
            }
        }

        return give;
    }

}
