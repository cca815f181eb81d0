/*
 * Starts a set of invoice engines, each a Derby database paired with a VSDC port, behind a Swing
 * window whose text area is the shared log. The constructor opens every engine database plus a
 * master connection and checks each VSDC port with an ID request. canaUmudage then hands each
 * engine a batch of queued requests through PunzerStrike and starts a thread that keeps draining
 * refunds. A refund goes to whichever engine's database holds the original invoice. Static helpers
 * build sale, refund or proforma invoices from a parsed request and write the semicolon-separated
 * VSDC reply back through the master connection.
 */
package caisse.Punzer;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.EagleAutoStartMain;
import caisse.Import.Invoice;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.integration.Db_Integration;
import caisse.integration.ReadFormatXml;
import caisse.mailing.SendMail;
import caisse.rra.RRA_CLIENT;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The per-engine fields are parallel arrays indexed by engine number minus one: entry i of
 * listeConnection, listeConnectionurl, dbHandlers and taxes all belong to database
 * dbNameSeries+(i+1) and VSDC port portSeries+i. engines, dbMaster, listeConnection and txt1 are
 * static, so a second instance would overwrite what the static refund code reads.
 */
public class StartPunzer extends JFrame {

    /**
     * Engine connections, each switched to schema APP. A slot stays null when its database could
     * not be opened.
     */
    public static Connection[] listeConnection;
    DbHandler dbHandlers[];
    String[] listeConnectionurl;
    /**
     * Connection to the first database in schema WEB, through which queued requests are read and
     * replies and statuses are written. setConnection opens it again on each successful pass, so
     * the field holds the last one opened.
     */
    Connection connMaster;
    /**
     * Static so that kwakwanyaRefund, which is static, has a default handler before an engine is
     * chosen.
     */
    static DbHandler dbMaster;
    String urlMaster;
    int portSeries;
    String IP;
    /**
     * Engine count. The constructor overwrites it with modulo, and the start button reuses it.
     */
    public static int engines = 1;
    Taxes taxes[];

    /**
     * Exits the process at once unless RRA_CLIENT.isRRA2 is set. makeFrame runs before
     * setConnection so the window already shows the lines the connection loop appends. canaUmudage
     * starts work as soon as the loop has finished.
     */
    public StartPunzer(int modulo, String dbNameSeries, String IP, int portSeries, DbHandler db) {
        if (!RRA_CLIENT.isRRA2) {
            JOptionPane.showMessageDialog(null, " YOU ARE USING A NON CERTIFIED ERP VERSION \n EXITING ");
            System.exit(1);
        }
        this.portSeries = portSeries;
        this.IP = IP;
        engines = modulo;
        dbMaster = db;
        makeFrame();
        setConnection(modulo, dbNameSeries, IP, portSeries);
        canaUmudage(modulo, portSeries, IP, txt1, connMaster, listeConnection, taxes, dbHandlers);
    }

    /**
     * Opens one engine for each i from 0 to modulo-1. Example: dbNameSeries "SHOP", modulo 2 and
     * portSeries 8000 give databases SHOP1 and SHOP2 on Derby port 1527, and VSDC ports 8000 and
     * 8001. An SQLException only logs FAIL and leaves that engine's slots null, while an
     * unreachable VSDC port ends the whole process.
     */
    private void setConnection(int modulo, String dbNameSeries, String IP, int portSeries) {
        listeConnection = new Connection[modulo];
        listeConnectionurl = new String[modulo];
        dbHandlers = new DbHandler[modulo];
        taxes = new Taxes[modulo];
        for (int i = 0; i < modulo; i++) {
            String databaseName = dbNameSeries + (i + 1);
            String connectionURL = "jdbc:derby://" + IP + ":1527/" + databaseName;
            // urlMaster is taken from the first URL before any connection is tried, so it is fixed
            // even when the first database fails to open.
            if (i == 0) {
                urlMaster = connectionURL;
                System.out.println("   url master " + urlMaster);
            }
            try {
                listeConnection[i] = DriverManager.getConnection(connectionURL + Main.derbyPwd);
                listeConnectionurl[i] = connectionURL + Main.derbyPwd;
                // Each engine gets its own DbHandler and a Taxes bound to its database and to VSDC
                // port portSeries+i, so engine calls stay on their own port.
                dbHandlers[i] = new DbHandler(IP, databaseName, "");
                taxes[i] = new Taxes(IP, databaseName, portSeries + i, EagleAutoStartMain.umukozimushya.NAMES_ACCOUNT);
                // Opened again on every successful pass. The earlier master connection is replaced
                // in the field, not reused.
                connMaster = DriverManager.getConnection(urlMaster + Main.derbyPwd);
                connMaster.setSchema("WEB");
                listeConnection[i].setSchema("APP");

                txt1.append("\n GOOD " + connectionURL);
                // The ID REQUEST checks that the VSDC behind port portSeries+i answers. A null,
                // empty or ERROR-containing reply counts as unreachable and stops the process
                // after the dialog is closed.
                String sdc = RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, portSeries + i, "PUNZER", IP);
                System.out.println("sdc " + sdc);
                if (sdc != null && !sdc.equals("") && !sdc.contains("ERROR")) {
                    txt1.append("\n sdc ID: " + sdc + " on Port :" + (portSeries + i));
                } else {
                    txt1.append("\n VSDC on port " + (portSeries + i) + " is not accessible");
                    JOptionPane.showMessageDialog(null, " CLOSING INNACCESSIBLE PORT " + (portSeries + i));
                    System.exit(0);
                }
            } catch (SQLException ex) {
                txt1.append("\n FAIL " + connectionURL + ex);
            }
        }

    }

    /**
     * Order matters. refundXML first marks refunds that match no invoice on any engine. The queue
     * is then split by getClientRequests into per-engine lists, each handed to a new PunzerStrike,
     * and last the refund thread starts. List i is served by engine i, so the number of lists must
     * not exceed modulo or the array lookups go out of range.
     */
    public void canaUmudage(int modulo, int portSeries, String IP, JTextArea txt1, Connection connMaster, Connection[] listeConnection, Taxes taxes[], DbHandler dbHandlers[]) {
        System.out.println("canaUmudage");
        txt1.append("\n OPENED ENGINES  " + modulo);
        refundXML(modulo, connMaster, listeConnection);
        LinkedList<LinkedList<ReceivedSage>> laListe = dbHandlerPunzer.getClientRequests(modulo, 10, connMaster);
        txt1.append("\n SIZE TO PROCESS :" + laListe.size());
        for (int i = 0; i < laListe.size(); i++) {
            LinkedList<ReceivedSage> toHit = laListe.get(i);
            System.out.println("MODULO " + (i + 1) + " LIST SIZE: " + toHit.size());
            txt1.append("\n--->MODULO " + (i + 1) + " LIST SIZE: " + toHit.size());
            // The engine number is i+1 and its VSDC port is portSeries+i, matching the slot opened
            // in setConnection.
            new PunzerStrike(listeConnection[i], connMaster, IP, toHit, (i + 1), (portSeries + i), txt1, taxes[i], dbHandlers[i]);
        }

        txt1.append("\n all " + modulo + " engines started ");
        // Each call, including every press of the start button, starts one more refund thread.
        refundWatcher(modulo, listeConnection, connMaster, IP, portSeries, taxes, dbHandlers);
    }

    //REFUNDS WILL ALWAYS BE PROCESSED ONLY ON ONE STRIKE
    void refundWatcher(int modulo, Connection listConn[], Connection connMaster, String IP, int portSeries, Taxes[] taxes, DbHandler[] dbHandlers) {
        // The first batch is fetched inside the thread, so the caller returns at once;
        // kwakwanyaRefund then loops for the life of the thread.
        Thread t = new Thread(() -> {
            LinkedList<ReceivedSage> laListe = dbHandlerPunzer.getClientRequestRefundOne(connMaster);
            kwakwanyaRefund(modulo, laListe, taxes, connMaster, listConn, portSeries, dbHandlers);
        });
        t.start();
    }

    /**
     * Runs forever over batches of refund requests. Each request is parsed with readXMLJSON, and a
     * parse failure marks it FORMAT. Otherwise the engines are searched in order, and the first
     * whose database has an invoice with reference sunika.num supplies the port, connection,
     * DbHandler and Taxes for processOne5. Any Throwable, including an SQLException from
     * createStatement, ends the loop and the thread after a support mail.
     */
    static void kwakwanyaRefund(int modulo, LinkedList<ReceivedSage> laListe, Taxes taxes[], Connection connMaster, Connection[] listConn, int portSeries, DbHandler[] dbHandlers) {
        System.out.println("REFUND laList.size() " + laListe.size());
        // Defaults before any engine is picked: the master connection, dbMaster and Main.tax. The
        // engine search overwrites them for each parsed request.
        int port = portSeries;
        Connection connection = connMaster;
        DbHandler db = dbMaster;
        Taxes tax = Main.tax;
        try {
            String response = "";
            while (true) {
            for (ReceivedSage sunika : laListe) {
                boolean doit = PunzerStrike.readXMLJSON(sunika, txt1);
                if (!doit) {
                    //Format issues
                    dbHandlerPunzer.setSyncStatus(connMaster, sunika.id_string, "FORMAT");
                } else {
                    boolean irimo = false;
                    // Example with modulo 3: if only the second engine holds the reference, the
                    // loop stops at i=1, and port, connection, db and tax all point at that
                    // engine. With no match they are left at the last engine searched and irimo
                    // stays false.
                    for (int i = 0; i < modulo; i++) {
                        port = portSeries + i;
                        connection = listConn[i];
                        db = dbHandlers[i];
                        tax = taxes[i];
                        int ID_INVOICE = getOriginalInvoiceIDbyReference(listConn[i].createStatement(), sunika.num);
                        if (ID_INVOICE != -1) {
                            irimo = true;
                            break;
                        }
                    }
                    if (irimo) {
                        PunzerStrike ps = new PunzerStrike(tax, txt1);
                        // processOne5 runs on the engine that holds the original invoice, while
                        // the reply is written through the master connection.
                        response = ps.processOne5(sunika, connection, connMaster, port, tax, db);
                        txt1.append("\n Response; " + port + ";" + response);
                        System.out.println("\n Response;" + port + ";" + response);
                        // A null reply, or one exactly equal to "ERROR", is only logged, and
                        // nothing is written back for that request here.
                        if (response != null && !response.equals("ERROR")) {
                            updateResponse2(sunika, response, connMaster);
                        }
                    } else {
                        txt1.append("\n NO INVOICE FOUND TO REFUND " + sunika.num);
                        // Writes a made-up 9-field error reply so that the request still gets a
                        // response written.
                        updateNotFoundError(sunika, connMaster);
                    }
                }
            }
            // After a batch, the queue is polled again every 15 seconds while it stays empty, and
            // the loop then handles the new batch.
            laListe = dbHandlerPunzer.getClientRequestRefundOne(connMaster);
            // port in this log line is whichever engine was searched last.
            txt1.append(" \n " + port + " hiting next laliste REFUND " + laListe.size());
            while (laListe.isEmpty()) {
                try {
                    txt1.append(" \n la liste is empty REFUND sleep 15000 ");
                    Thread.sleep(15000);
                    laListe = dbHandlerPunzer.getClientRequestRefundOne(connMaster);
                } catch (InterruptedException ex) {
                    // An interrupt sends a mail and ends the waiting loop. The next round still
                    // runs with whatever list was last fetched.
                    new SendMail(PunzerStrike.emails, PunzerStrike.company + " - PUNZER ERROR", "IKIBAZO: " + ex, PunzerStrike.company);
                    break;
                }
            }
            }
        } catch (Throwable t) {
            // Reaching here means the refund thread has stopped. Another one starts only when
            // canaUmudage runs again.
            System.err.println("Throwable " + t);
            new SendMail("alerts@support.example", "SUPPORT - PUNZER ERROR", "IKIBAZO: " + t, "SUPPORT");
        }

    }

    /**
     * Returns the id of the invoice whose reference matches num in the database behind st, or -1
     * when none does. Every caller tests for -1 as "not found".
     */
    static int getOriginalInvoiceIDbyReference(Statement st, String num) {
        return Db_Integration.getInvoiceRefence(st, num);
    }

    /**
     * A single pass over all pending refunds that only checks each engine in turn for an original
     * invoice. Refunds with no match on any engine get the NO INVOICE FOUND reply; matched ones
     * are only logged and left for the refund thread. An exception, such as a null engine
     * connection, stops the pass for the remaining refunds.
     */
    void refundXML(int modulo, Connection connMaster, Connection listConn[]) {
        System.out.println("ndi muri refund watcher");
        txt1.append("\n ALL REFUNDS CHECK  " + modulo);
        LinkedList<ReceivedSage> listRefunds = dbHandlerPunzer.getClientRequestRefund(connMaster);
        txt1.append("\n LIST REFUND  " + listRefunds.size());
        System.out.println("list refunds " + listRefunds.size());

        try {
            for (int k = 0; k < listRefunds.size(); k++) {
                boolean irimo = true;
                ReceivedSage rec = listRefunds.get(k);
                int ID_INVOICE = -1;
                for (int i = 0; i < modulo; i++) {
                    ID_INVOICE = getOriginalInvoiceIDbyReference(listConn[i].createStatement(), rec.num);
                    if (ID_INVOICE != -1) {
                        break;
                    }
                    // irimo becomes false only when the last engine, i = modulo-1, also returned
                    // -1; a match on any engine breaks out of the loop first.
                    if (ID_INVOICE == -1 && i == modulo - 1) {
                        irimo = false;
                    }
                }
                System.out.println(rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " --> NO INVOICE FOUND");
                if (!irimo) {
                    txt1.append("\n " + rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " --> NO INVOICE FOUND");
                    updateNotFoundError(rec, connMaster);
                } else {
                    txt1.append("\n INVOICE FOUND: " + rec.num + " ~~ to refund id _ invoice " + ID_INVOICE + " ");
                }

            }

        } catch (Exception e) {
            System.err.println("habaye ikibazo " + e);
        }
    }

    /**
     * Builds a reply of 9 semicolon fields, with field 3 set to ERROR and field 6 set to 0, so
     * updateResponse2 takes its 9-field ERROR branch and the parseInt of field 6 succeeds. The
     * pattern uses h, a 12-hour hour with no AM/PM marker.
     */
    static void updateNotFoundError(ReceivedSage rec, Connection con) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
        String formatedDate = sdf.format(date);
        String response = rec.num + ";" + formatedDate + ";" + "NO INVOICE FOUND;ERROR;ERROR;NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
        updateResponse2(rec, response, con);
    }

    /*
	 * THe idea is to be able to start X engines with X vsdc PORTS starting from
	 * PORT
     */
    private static JTextArea txt1 = new JTextArea();
    /**
     * Buttons created in makeFrame. Their listeners are attached by the methods of the same names
     * below, which need makeFrame to have run.
     */
    JButton ID_REQUEST;
    JButton RUN_PUNZER;

    /**
     * Pressing the start button clears the log and runs canaUmudage again on the connections
     * opened at startup. This runs on the Swing event thread, so the window does not respond while
     * refundXML and getClientRequests run. Each press also adds a refund thread.
     */
    public void RUN_PUNZER() {
        RUN_PUNZER.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == RUN_PUNZER) {
                    txt1.setText("NDATANGIYE \n");

                    canaUmudage(engines, portSeries, IP, txt1, connMaster, listeConnection, taxes, dbHandlers);
                }
            }
        });
    }

    /**
     * Asks for a port, defaulting to portSeries, and sends both an ID REQUEST and an ENGINE ID
     * REQUEST to the VSDC there, logging each reply. Any port can be typed, not only those of the
     * running engines.
     */
    public void ID_REQUEST() {
        ID_REQUEST.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == ID_REQUEST) {
                    int port_sdc = Integer.parseInt(JOptionPane.showInputDialog("PORT", portSeries + ""));
                    String respString = RRA_CLIENT.sendRequestPortPunzer("ID REQUEST", "", "", "", "", "N", "S", 0, port_sdc, "PUNZER", IP);
                    txt1.append(" \n SDC ID " + respString + " ON PORT " + port_sdc);
                    String engine_ID = RRA_CLIENT.sendRequestPortPunzer("ENGINE ID REQUEST", "", "", "", "", "N", "S", 0, port_sdc, "PUNZER", IP);
                    txt1.append(" \n ENGINE ID " + engine_ID + " ON PORT " + port_sdc);
                }
            }
        });
    }

    /**
     * Builds a 1050x800 window split in two by a 1x2 grid, with the buttons on the left and the
     * scrolling log on the right. HIDE_ON_CLOSE means closing the window only hides it; the
     * process and its refund threads keep running.
     */
    private void makeFrame() {
        int w = 1000;
        int h = 800;

        ID_REQUEST = new JButton("ID_REQUEST");
        ID_REQUEST.setBackground(new Color(200, 255, 255));
        RUN_PUNZER = new JButton("START GRASSFISH >>");
        RUN_PUNZER.setBackground(new Color(51, 255, 255));

        JPanel face = new JPanel();
        face.setLayout(new GridLayout(1, 2));
        face.setPreferredSize(new Dimension(w - 500, h / 10));
        face.add(ID_REQUEST);
        face.add(RUN_PUNZER);

        Container content = getContentPane();
        JPanel mainPane = new JPanel();
        JPanel mainPane2 = new JPanel();

        JScrollPane jstext1 = new JScrollPane(txt1);

        jstext1.setPreferredSize(new Dimension(w - 500, h - 100));
        mainPane2.add(jstext1);

        txt1.append("\n STARTING PUNZER ");

        mainPane.setSize(w - 200, h);

        mainPane2.setPreferredSize(new Dimension(600, h / 10));

        mainPane.add(face);
        content.add(mainPane);

        content.add(mainPane2);

        setTitle("PUNZER Ishyiga");
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // Setting the layout on the frame passes it on to the content pane, so the two panels
        // added above sit side by side.
        setLayout(new GridLayout(1, 2));

        setSize(w + 50, h);

        setVisible(true);
        // Listeners are attached last; until this point the buttons do nothing.
        RUN_PUNZER();
        ID_REQUEST();
    }

    /**
     * Turns one parsed sale or refund into an invoice on the engine behind state and conn, unless
     * the web tables already hold a reply for it, and returns that reply or "". Each web product
     * is looked up by code and Main.TARIF, and an unknown code shows a dialog and exits the
     * process. fact stays -1 when a reply already existed, which is how the print step tells a
     * newly ended invoice apart.
     */
    public static String processInvoiceFinal2(ReadFormatXml xmlFormat, int port, Statement state, Connection conn, Taxes tax, DbHandler database) {
        int fact = -1;
        double totalprice = 0, tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        Product prod;
        String response = "";
        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            prod = DbHandler.getProductCodeTarifPunzer(productfromweb.code, Main.TARIF, state);
            if (prod != null) {
                prod.tva = productfromweb.tva;
                if (prod.cond_bup != 0) {
                    // The web quantity is converted to packs by integer division, so 24 with
                    // cond_bup 6 gives 4, and 25 also gives 4. addProductInList then sets qty and
                    // prices back to the web values, which the totals use.
                    prod.qty = (int) productfromweb.qty / prod.cond_bup;
                } else {
                    prod.qty = (int) productfromweb.qty;
                }
                System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
                productList2 = addProductInList(productList2, prod, productfromweb);
                totalprice = totalprice + prod.currentPrice * prod.qty;
                // VAT is taken out of the VAT-inclusive line total. Price 1180, qty 2 and tva 0.18
                // give a total of 2360, h = 2360/1.18 = 2000, and VAT 2000*0.18 = 360.
                double h = (prod.currentPrice * prod.qty) / (1 + prod.tva);
                tvaPrice = tvaPrice + (h * prod.tva);
            } else {
                JOptionPane.showMessageDialog(null, " NULL PRODUCT " + productfromweb.code);
                System.exit(0);
            }
        }

        String responseTransaction = null;
        // Flags are matched with contains, so any flag that holds "Sale" or "Refund" qualifies.
        // For any other flag responseTransaction stays null and an invoice is still made.
        if (xmlFormat.flag.contains("Sale")) {
            responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, state, xmlFormat.SALFCY, conn);
            // In late-post mode, a miss by external key and number is tried again with
            // getWebResponseByData on a second statement from the same connection.
            if (responseTransaction == null && Main.COMPANY_LATE_POST_MODE) {
                try {
                    Statement stato = conn.createStatement();
                    responseTransaction = DbHandler.getWebResponseByData(xmlFormat, state, stato, conn);
                } catch (SQLException ex) {
                    Logger.getLogger(StartPunzer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else if (xmlFormat.flag.contains("Refund")) {
            responseTransaction = DbHandler.getWebRefund(xmlFormat.EXT_KEY, state);
        }
        // stocknisawa is never cleared in this method, so an invoice is made exactly when no reply
        // was found.
        if (responseTransaction == null && stocknisawa) {
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
            //CHECK TIN format
            if (xmlFormat.BPCINV != null && xmlFormat.BPCINV.length() == 9 && isInteger(xmlFormat.BPCINV)) {
                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {
                client.TAX_NUMBER = "";
                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV,
                        "ERROR/" + new Date().getTime() + "errorTin.txt");
            }
            Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY,
                    "", tvaPrice, 0, '0', MODE, xmlFormat.EXT_KEY, "NON",
                    "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", Main.TARIF,
                    xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);

            // After the invoice is ended the lookup is repeated the same way, so a reply stored
            // while ending it is returned.
            fact = StartPunzer.EndInvoiceSilent3(state, conn, current, port, tax);
            if (xmlFormat.flag.contains("Sale")) {
                responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, state, xmlFormat.SALFCY, conn);
            } else if (xmlFormat.flag.contains("Refund")) {
                responseTransaction = DbHandler.getWebRefund(xmlFormat.EXT_KEY, state);
            }

        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }

        if (responseTransaction != null) {
            System.out.println("UZIKO MURI PROFO HARIMOOOOOOOOOOOOOOOOOOO:" + responseTransaction);
            // Printing happens only for an invoice ended in this call, and only when the database
            // name contains the marker tested here.
            if (fact != -1) {
                System.out.println("FFFFFFFFFILE NAME " + xmlFormat.FILE_NAME);
                if (DbHandler.dbName.contains("RADIANT")) {
                    database.printRetardRRASortedSilent(fact, "NS", xmlFormat.FILE_NAME, tax);
                }
            }
            return responseTransaction;
        }
        return "";
    }

    /**
     * The proforma path never adds up totals or VAT, so the invoice is built with 0 for both. An
     * unknown code makes no proforma, and "" is returned unless one exists already.
     */
    public static String respondProfoWebService(ReadFormatXml xmlFormat, int port, Statement state, Connection conn, Taxes tax) {
        int fact = -1;
        double totalprice = 0, tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        Product prod;
        String response = "";
        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            prod = DbHandler.getProductCodeTarifPunzer(productfromweb.code, Main.TARIF, state);
            // Unlike processInvoiceFinal2, a missing product does not end the process; it is
            // skipped, and the cleared flag blocks the proforma.
            if (prod == null) {
                stocknisawa = false;
                continue;
            }
            prod.tva = productfromweb.tva;
            if (prod.cond_bup != 0) {
                prod.qty = (int) productfromweb.qty / prod.cond_bup;
            } else {
                prod.qty = (int) productfromweb.qty;
            }

            System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
            productList2 = addProductInList(productList2, prod, productfromweb);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 1");
        String profo = null;
        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {
            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 2");
        if (profo == null && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            //CHECK TIN format
            System.out.println("NINJIYE KURI BPCINV null" + (xmlFormat.BPCINV != null));
            System.out.println("NINJIYE KURI BPCINV length" + (xmlFormat.BPCINV != null ? xmlFormat.BPCINV.length() : 0));
            System.out.println("NINJIYE KURI BPCINV xmlFormat" + isInteger(xmlFormat.BPCINV));
            if (xmlFormat.BPCINV != null && xmlFormat.BPCINV.length() == 9 && isInteger(xmlFormat.BPCINV)) {
                System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);
                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {
                System.out.println("NINJIYE KURI andika");
                client.TAX_NUMBER = "";
                System.out.println("NINJIYE KURI andika");
                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV,
                        "ERROR/" + new Date().getTime() + "errorTin.txt");
            }
            System.out.println("NINJIYE KURI CURRENT");

            Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, xmlFormat.SALFCY,
                    "", tvaPrice, 0, '0', "", "OK", "NON",
                    "NON", "A FAIRE", "PROFORMA", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE",
                    xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
            // The constructor receives INVDAT, but DATE is replaced with Cashier.getDate() before
            // saving, and MRC comes from this engine's Taxes.
            current.MRC = tax.MRC;
            current.DATE = Cashier.getDate();

            totalprice = 0;
            tvaPrice = 0;
            System.out.println("NINJIYE KURI ENDPROFORMA");
            fact = dbHandlerPunzer.endProformaPunzer(current, tax.rraClient, port, state, conn, tax);
            System.out.println("NINJIYE KURI ENDPROFORMA");
            // Read again after endProformaPunzer so the reply it stored is returned; fact is only
            // printed.
            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);
        }

        if (profo != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + profo);
            return profo;
        }
        return "";
    }

    /**
     * Accepts whatever Integer.parseInt accepts, including a leading + or -. It returns false
     * instead of throwing for null, empty text or values outside int range.
     */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Changes prod in place, giving it the web prices and quantity plus fixed lot, delivery,
     * expiry and depot values, then appends it. The qty set here replaces any pack-converted qty
     * the caller set. If any assignment throws, the product is not added and the list is returned
     * as it was.
     */
    public static LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product prod, Product productFromWeb) {
        try {
            prod.currentPrice = productFromWeb.currentPrice;
            prod.originalPrice = productFromWeb.originalPrice;
            prod.exp = "311220";
            prod.lot = "AUTO";
            prod.liv = "BLA01";
            prod.DEPOTVEND = "PRINCIPAL";
            prod.prix_revient = 0;
            prod.qty = productFromWeb.qty;
            productList2.add(prod);
        } catch (Throwable e) {
            System.out.println("eeeee     " + e);
        }
        return productList2;
    }

    /**
     * Returns the invoice id from endInvoicePunzer. CODEBAR is set on the in-memory invoice only
     * after that call, from NUM_FACT2 as it stands then and the current time.
     */
    public static int EndInvoiceSilent3(Statement statPunzer, Connection connPunzer, Invoice current, int portSDC, Taxes tax) {
        int fact = dbHandlerPunzer.endInvoicePunzer(current, tax.rraClient, portSDC, statPunzer, connPunzer, tax);
        System.out.println("  " + fact);
        String codeBar = "+ID_INVOICE;" + current.NUM_FACT2 + "+DATE;" + new Date();
        current.CODEBAR = codeBar;
        return fact;
    }

    /**
     * Maps a semicolon-separated VSDC reply onto an IshyigaResponse by field count. Nine fields,
     * with or without ERROR, or twelve fields without ERROR, give a full response. Four fields
     * give a short error that also sets the call status to ERROR. Other shapes build nothing and
     * are only logged. A reply with fewer than 4 fields throws at the field-3 log line and lands
     * in the IndexOutOfBounds catch.
     */
    public static void updateResponse2(ReceivedSage rec, String response, Connection conn) {
        // String.split drops trailing empty fields, so "a;b;c;d;;" gives 4 fields, not 6.
        String[] resArray = response.split(";");
        try {
            System.out.println("ndi muri update response " + resArray.length);
            System.out.println("resp contain error " + resArray[3].contains("ERROR"));
            IshyigaResponse sdcResponse = null;
            // In the layout updateNotFoundError builds, fields 1 and 7 both carry the date and
            // field 6 carries the integer 0.
            if (resArray.length == 9 && !resArray[3].contains("ERROR")) {
                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3],
                        resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], 0, 0);
                System.out.println(sdcResponse);
            } else if (resArray.length == 12 && !resArray[3].contains("ERROR")) {
                System.out.println("YSDCTIME IRIMO:" + resArray[7]);
                System.out.println("YSDCMRC IRIMO:" + resArray[1]);

                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3],
                        resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], Double.parseDouble(resArray[10]), Integer.parseInt(resArray[9] + ""));
                if (!resArray[11].equals("0")) {
                    sdcResponse.id_reference = resArray[11];
                }

            } else if ((resArray.length == 4 && response.contains("ERROR")) || resArray.length == 4) {
                try {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                    String formatedDate = sdf.format(date);

                    sdcResponse = new IshyigaResponse(resArray[0], formatedDate, resArray[1], "ERROR",
                            "ERROR", resArray[2], 0, formatedDate, resArray[3], 0.0, 0);
                    //set status call to ERROR
                    dbHandlerPunzer.setStatusCall(rec.id_string, "ERROR", conn);
                } catch (Exception ae) {
                    System.out.println("ITARIKI IRAMETEST REBA KURI 2" + ae);
                }

            } else if (resArray.length == 9 && resArray[3].contains("ERROR")) {
                sdcResponse = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3],
                        resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], 0, 0);

            }

            boolean yinjiye = false;
            if (sdcResponse != null) {
                // Flag matching differs by kind: Sale must match exactly, PROFORMA matches
                // ignoring case, and any flag containing REFUND in any case is a refund. Other
                // flags store nothing and leave yinjiye false.
                if (rec.flag.equals("Sale")) {
                    yinjiye = dbHandlerPunzer.insertResponseToDb(sdcResponse, rec.string_recieved, conn);
                } else if (rec.flag.toUpperCase().equals("PROFORMA")) {
                    yinjiye = dbHandlerPunzer.insertProformaToDb(sdcResponse, rec.string_recieved, conn);
                } else if (rec.flag.toUpperCase().contains("REFUND")) {
                    yinjiye = dbHandlerPunzer.insertRefundToDb(sdcResponse, conn);
                }
                System.out.println("yinjiyeyinjiyeyinjiye " + yinjiye);
                if (yinjiye) {
                    // A PARTIAL flag updates the single request by its id_string; other flags
                    // update by document number and flag together.
                    if (rec.flag.toUpperCase().contains("PARTIAL")) {
                        dbHandlerPunzer.setStatusCall(rec.id_string, "SUCCESS", conn);
                    } else {
                        //PROFORMA OR SALE OR REFUND OR ..
                        dbHandlerPunzer.setStatusCall(rec.num, rec.flag, "SUCCESS", conn);
                    }
                }
                // The HTTP notification runs once a response was built, whether or not the insert
                // succeeded.
                if (DbHandler.dbName.contains("RADIANT")) {
                    notifyIsmael(rec, sdcResponse);
                }
            } else {
                System.err.println("ERROR INSERTING RESPONSE " + rec.num);
            }
        } catch (IndexOutOfBoundsException ex) {

            System.err.println(" failed update response ");
            txt1.append("\n COULD NOT UPDATE RESPONSE " + rec.num + " -> INDEX OUT OF BOUND");
        }
    }

    /**
     * Posts an empty XML body and returns one line of the reply body indented by three spaces.
     * Each loop pass replaces response, so only the last line is kept. A status other than 200
     * reads the error stream instead. URL and IO errors are printed and null is returned.
     */
    private static String notifyIsmael(ReceivedSage rec, IshyigaResponse sdcResponse) {
        String response = null;
        String BASE_URL = "";
        try {

            URL url = new URL(BASE_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/xml");
            conn.setRequestProperty("Accept", "application/xml");

            String input = "";
            OutputStream os = conn.getOutputStream();
            os.write(input.getBytes());
            os.flush();
            System.out.println(conn.getResponseCode() + " +++++ " + conn.getResponseMessage());

            BufferedReader br;
            if (conn.getResponseCode() == 200) {
                br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            } else {
                br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
            }

            String line;
            while ((line = br.readLine()) != null) {
                response = "   " + line + "\n";
            }
            conn.disconnect();
            return response;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    // TO TEST INPUT PUNZER
    public static void main(String[] args) {

        // Test feeder: opens the local WEB schema and queues generated sale requests with
        // insertRequestToDb. The loop runs only for i = 41, so it queues the single document
        // XMLINVO41.
        try {
            String connUrl = "jdbc:derby://localhost:1527/AIRTELDB1" + Main.derbyPwd;
            Connection conn = DriverManager.getConnection(connUrl);
            conn.setSchema("WEB");
            System.out.println("connected " + connUrl);
            int qty = 1, price = 0;
            double vat = 0, total = 0;
            for (int i = 41; i < 42; i++) {
                String num = "XMLINVO" + i;
                qty = (int) (Math.random() * 10) + 1;
                price = (int) (Math.random() * 491) + 10;
                total = qty * price;
                // qty is 1 to 10 and price 10 to 500. VAT is the 18% share of a VAT-inclusive
                // total: qty 2 and price 118 give a total of 236, 236/1.18 = 200, so VAT is 36.
                vat = total - (total / 1.18);
                String xml = xmlToSend(qty, price, total, vat, num);
                boolean yinjiye = dbHandlerPunzer.insertRequestToDb(conn, xml, num);
                if (yinjiye) {
                    System.out.println(num + " yinjiye");

                } else {
                    System.err.println(num + " yanze");
                }
                // Pauses half a second after every fifth number; 41 is not a multiple of 5, so the
                // single pass does not sleep.
                if (i % 5 == 0) {
                    Thread.sleep(500);
                }
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Failed to connect\n" + e, "", JOptionPane.ERROR_MESSAGE);
        } catch (InterruptedException ex) {
            JOptionPane.showMessageDialog(null, "Sleep interupted at\n" + ex, "", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds a Sale request with one line item in the GRP/FLD/TAB layout. Group 1 holds the header
     * with num as ID, group 2 the VAT and TOTAL passed in, and the line item the quantity and
     * price. All other item fields are fixed.
     */
    private static String xmlToSend(int qty, double price, double total, double tva, String num) {
        return "<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<sdcrequest>\n"
                + "    <GRP ID=\"1\">\n"
                + "        <FLD NAM=\"TRANSACTION\" TYP=\"Char\">Sale</FLD>\n"
                + "        <FLD NAM=\"USER\" TYP=\"Char\">demo.user</FLD>\n"
                + "        <FLD NAM=\"ID\" TYP=\"Char\">" + num + "</FLD>\n"
                + "        <FLD NAM=\"POSTDATE\" TYP=\"Date\">20200129</FLD>\n"
                + "        <FLD NAM=\"CURRENCY\" TYP=\"Char\">RWF</FLD>\n"
                + "        <FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">1</FLD>\n"
                + "        <FLD NAM=\"CLIENTTIN\" TYP=\"Char\"></FLD>\n"
                + "        <FLD NAM=\"CLIENTNAME\" TYP=\"Char\">SAMPLE CLIENT Ltd</FLD>\n"
                + "    </GRP>\n"
                + "    <GRP ID=\"2\">\n"
                + "        <FLD NAM=\"VAT\" TYP=\"Decimal\">" + tva + "</FLD>\n"
                + "        <FLD NAM=\"TOTAL\" TYP=\"Decimal\">" + total + "</FLD>\n"
                + "    </GRP>\n"
                + "    <TAB DIM=\"1\" ID=\"1\" SIZE=\"1\">\n"
                + "        <LIN NUM=\"1\">\n"
                + "            <FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">I0003</FLD>\n"
                + "            <FLD NAM=\"ITEMNAME\" TYP=\"Char\">4G UNLIMITED 200GB</FLD>\n"
                + "            <FLD NAM=\"TAXRATE\" TYP=\"Decimal\">18</FLD>\n"
                + "            <FLD NAM=\"QUANTITY\" TYP=\"Decimal\">" + qty + "</FLD>\n"
                + "            <FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">" + price + "</FLD>\n"
                + "            <FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">0</FLD>\n"
                + "        </LIN>\n"
                + "    </TAB>\n"
                + "</sdcrequest>";
    }

    /**
     * Sample two-line sale in JSON, using the same GRP/FLD/TAB structure as the XML from xmlToSend
     * and adding a TAXCODE per line.
     */
    private static String jsonInvoice = "{\"SalesInvoice\":{\"GRP\":[{\"ID\":\"1\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"TRANSACTION\",\"text\":\"Sale\"},{\"TYP\":\"Char\",\"NAM\":\"USER\",\"text\":\"demo.cashier\"},{\"TYP\":\"Char\",\"NAM\":\"ID\",\"text\":\"INVO1\"},{\"TYP\":\"Char\",\"NAM\":\"POSTDATE\",\"text\":\"20200409\"},{\"TYP\":\"Char\",\"NAM\":\"CURRENCY\",\"text\":\"RWF\"},{\"TYP\":\"Char\",\"NAM\":\"EXCHANGERATE\",\"text\":\"1\"},{\"TYP\":\"Char\",\"NAM\":\"CLIENTTIN\",\"text\":\"\"},{\"TYP\":\"Char\",\"NAM\":\"CLIENTNAME\",\"text\":\"SAMPLE CLIENT Ltd\"}]},{\"ID\":\"2\",\"FLD\":[{\"TYP\":\"Decimal\",\"NAM\":\"VAT\",\"text\":\"1906.78\"},{\"TYP\":\"Decimal\",\"NAM\":\"TOTAL\",\"text\":\"38500\"}]}],\"TAB\":{\"LIN\":[{\"NUM\":\"1\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"ITEMREFERENCE\",\"text\":\"103601\"},{\"TYP\":\"Char\",\"NAM\":\"ITEMNAME\",\"text\":\"Fully Load OR   \"},{\"TYP\":\"Decimal\",\"NAM\":\"QUANTITY\",\"text\":\"1\"},{\"TYP\":\"Decimal\",\"NAM\":\"ITEMPRICE\",\"text\":\"12500\"},{\"TYP\":\"Decimal\",\"NAM\":\"DISCOUNT\",\"text\":\"0\"},{\"TYP\":\"Decimal\",\"NAM\":\"TAXRATE\",\"text\":\"18\"},{\"TYP\":\"Char\",\"NAM\":\"TAXCODE\",\"text\":\"B\"}]},{\"NUM\":\"2\",\"FLD\":[{\"TYP\":\"Char\",\"NAM\":\"ITEMREFERENCE\",\"text\":\"103602\"},{\"TYP\":\"Char\",\"NAM\":\"ITEMNAME\",\"text\":\"ANOTHER ITEM\"},{\"TYP\":\"Decimal\",\"NAM\":\"QUANTITY\",\"text\":\"2\"},{\"TYP\":\"Decimal\",\"NAM\":\"ITEMPRICE\",\"text\":\"13000\"},{\"TYP\":\"Decimal\",\"NAM\":\"DISCOUNT\",\"text\":\"0\"},{\"TYP\":\"Decimal\",\"NAM\":\"TAXRATE\",\"text\":\"0\"},{\"TYP\":\"Char\",\"NAM\":\"TAXCODE\",\"text\":\"A\"}]}],\"SIZE\":\"2\",\"DIM\":\"2\",\"ID\":\"1\"}}}";

    /**
     * Pretty-printed one-line sample in that same JSON structure.
     */
    private static String json = "{\n"
            + "    \"SalesInvoice\": {\n"
            + "        \"GRP\": [{\n"
            + "                \"ID\": \"1\",\n"
            + "                \"FLD\": [{\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"TRANSACTION\",\n"
            + "                        \"text\": \"Sale\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"USER\",\n"
            + "                        \"text\": \"demo.agent\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"ID\",\n"
            + "                        \"text\": \"0651682020\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"POSTDATE\",\n"
            + "                        \"text\": \"20200504\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CURRENCY\",\n"
            + "                        \"text\": \"RWF\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"EXCHANGERATE\",\n"
            + "                        \"text\": \"1\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CLIENTTIN\",\n"
            + "                        \"text\": \"\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Char\",\n"
            + "                        \"NAM\": \"CLIENTNAME\",\n"
            + "                        \"text\": \"SAMPLE  CUSTOMER\"\n"
            + "                    }]\n"
            + "            }, {\n"
            + "                \"ID\": \"2\",\n"
            + "                \"FLD\": [{\n"
            + "                        \"TYP\": \"Decimal\",\n"
            + "                        \"NAM\": \"VAT\",\n"
            + "                        \"text\": \"7983\"\n"
            + "                    }, {\n"
            + "                        \"TYP\": \"Decimal\",\n"
            + "                        \"NAM\": \"TOTAL\",\n"
            + "                        \"text\": \"52333\"\n"
            + "                    }]\n"
            + "            }],\n"
            + "        \"TAB\": {\n"
            + "            \"LIN\": [{\n"
            + "                    \"NUM\": \"1\",\n"
            + "                    \"FLD\": [{\n"
            + "                            \"TYP\": \"Char\",\n"
            + "                            \"NAM\": \"ITEMREFERENCE\",\n"
            + "                            \"text\": \"01007050348812020\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Char\",\n"
            + "                            \"NAM\": \"ITEMNAME\",\n"
            + "                            \"text\": \"MOTOR PRIVATE\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"QUANTITY\",\n"
            + "                            \"text\": \"1\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"ITEMPRICE\",\n"
            + "                            \"text\": \"52333\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"DISCOUNT\",\n"
            + "                            \"text\": \"0\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"TAXRATE\",\n"
            + "                            \"text\": \"18\"\n"
            + "                        }, {\n"
            + "                            \"TYP\": \"Decimal\",\n"
            + "                            \"NAM\": \"TAXCODE\",\n"
            + "                            \"text\": \"B\"\n"
            + "                        }]\n"
            + "                }],\n"
            + "            \"SIZE\": \"1\",\n"
            + "            \"DIM\": \"2\",\n"
            + "            \"ID\": \"1\"\n"
            + "        }\n"
            + "    }\n"
            + "}";
}
