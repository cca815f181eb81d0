/*
 * Finds invoices a cashier left incomplete and finishes them one at a time: allTransactionStamped
 * loops over Reversible_db queries, rebuilds each invoice into a Reversible_activity and branches
 * on its step. Steps 0 and 1 only tag the invoice row in APP.INVOICE, while steps 2 and 3 go
 * through rebuildStep3_2, which checks stock, gets a signature through taxo.rraClient, saves the
 * invoice with DbHandler.insertInvoiceListV9 and prints it. In interactive mode the user may first
 * attach open deliveries from APP.LIV_INVOICE, picked in getToTrans, whose total from getDocsTotal
 * must equal the invoice total. A match switches mode to false so the chosen deliveries are marked
 * TRANSFORMED or FAIL against the new invoice. Several refusals end the process with
 * System.exit(0).
 */
package caisse.rra.reengineering;

import caisse.Import.DbHandler;
import caisse.Import.DbHandler_Stock_Activity;
import caisse.Import.Depot;
import caisse.Import.Doc;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.Taxes;
import caisse.rra.RRA_PACK;
import caisse.tracker.Trace;
import caisse.tracker.TraceDb;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Has no fields and only static methods; besides the database it reads DbHandler.dbName and
 * Main.lang, and allTransactionStamped writes Main.currentDepot.
 */
public class Reversible_main {

    /**
     * Completes every incomplete invoice for this user and type, one at a time, until
     * getInvoiceINCOMPLETE returns null. It returns true, or false when an invoice cannot be
     * rebuilt or completed. The process can instead end through System.exit when the user refuses
     * to complete an invoice, or when the delivery totals differ. urimunini skips the whole check.
     */
    public static boolean allTransactionStamped(boolean silent, DbHandler db, String mrc, String user, String type, String TARIF, String DEPOT, Taxes taxo, boolean urimunini) {
        if (urimunini) {
            return true;
        }
        Reversible_invoice invoice;
        Reversible_activity rv;
        boolean irimo = false;
        // Column of APP.INVOICE that steps 0 and 1 overwrite with a marker; it is also passed to
        // every getInvoiceINCOMPLETE query.
        String source = "NUM_CLIENT";

        invoice = Reversible_db.getInvoiceINCOMPLETE(type, db.stat, mrc, user, source, db.conn);
        // Each pass must change the invoice's state, either through rebuildStep3_2 or through the
        // NUM_CLIENT update in steps 0 and 1. Otherwise the next query would return the same
        // invoice again, so a failed rebuildStep3_2 or a null rebuildInvoice returns false.
        while (invoice != null) {
            // Stays true unless delivery documents are chosen and their total matches;
            // rebuildStep3_2 treats false as a delivery transformation.
            boolean mode = true;
            if (!silent) {
                // Cancelling the depot dialog returns null, so DEPOT keeps the value from the
                // previous pass or from the caller.
                Main.currentDepot = (Depot) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_CHOOSE_LAST_USED_SALE_DEPOT"),
                        db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.QUESTION_MESSAGE, null, db.getDepot(Main.umukozimushya.AUTO_DEPOT), user);

                if (Main.currentDepot != null) {
                    DEPOT = Main.currentDepot.CODE_DEPOT;
                }
            }

            // A null result means the invoice could not be rebuilt; otherwise rv.step selects the
            // branch in the switch below.
            rv = Reversible_db.rebuildInvoice(db.stat, db.statDraft, TARIF, DEPOT, user, mrc, invoice, db.conn);

            if (rv != null) {
                LinkedList<Doc> docs = new LinkedList<>();
                if (rv.step > 2) {
                    System.out.println(rv.current.toStringInvoiceRebuild());
                }
                // Only steps 2 and 3 ask for confirmation, and only when not silent; any answer
                // but OK shows an error and exits the process, so the loop never moves past an
                // invoice the user declined.
                if ((rv.step == 3 || rv.step == 2) && !silent) {
                    String message = getShowClient(db, rv);
                    int n = JOptionPane.showConfirmDialog(null, message, db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.OK_CANCEL_OPTION);
                    if (n != JOptionPane.YES_OPTION) {
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_INVOICE_MUST_BE_COMPLETE_BEFORE_PROCEEDING"), db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    } else if (!rv.current.EMPLOYE.equals(user)) {
                        n = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_WOULD_YOU_LIKE_TO_COMPLETE_INVOICE_ORIGINALLY_MADE_BY") + ": " + rv.current.EMPLOYE, db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.OK_CANCEL_OPTION);
                        if (n == JOptionPane.YES_OPTION) {
                            rv.current.EMPLOYE = user;
                        } else {
                            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_TO_PROCEED_ALL_INVOICES_MUST_BE_COMPLETED") + ", \n"
                                    + db.l(Main.lang, "V_PLEASE CONTACT") + ": " + rv.current.EMPLOYE, db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.WARNING_MESSAGE);
                            System.exit(0);
                        }
                    }
                    irimo = true;
                }
                // The delivery lookup runs only in interactive mode and whatever rv.step is,
                // though docs and mode are used only by steps 2 and 3; silent runs keep docs empty
                // and mode true.
                if (!silent) {
                    String scanned = "AND SCANNED='1'";
                    String dbName = DbHandler.dbName.toUpperCase();
                    // The name is upper-cased first, so KIPHAR in any case selects SCANNED='3'
                    // instead of '1'.
                    if (dbName.contains("KIPHAR")) {
                        scanned = "AND SCANNED='3'";
                    }
                    // Open deliveries (state OK, OPEN or READY, not ANNULE) whose NUM_CLIENT
                    // equals the client name; sqlLiteral doubles quotes, so a name such as ab'c is
                    // written as 'ab''c'.
                    String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status,tarif from APP.liv_invoice "
                            + " where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' ) and MODE_LIV!='ANNULE' "
                            + scanned + "  and "
                            + " (app.LIV_INVOICE.NUM_CLIENT='" + sqlLiteral(rv.current.client.NOM_CLIENT) + "')";

                    System.out.println(sql);
                    docs = db.getDoc5(sql);
                    if (docs.size() > 0) {
                        int n = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_FOUND") + " " + docs.size() + " " + db.l(Main.lang, "V_OPEN_ORDERS") + "\n"
                                + db.l(Main.lang, "V_CONFIRM") + " " + db.l(Main.lang, "V_TRANSFORMATION"), db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.OK_CANCEL_OPTION);
                        if (n == JOptionPane.YES_OPTION) {
                            // getToTrans also marks each chosen delivery as taken in the database,
                            // before the totals are compared.
                            docs = getToTrans(docs, db);
                        } else {
                            docs = new LinkedList<>();
                        }

                    }
                    JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_CHOSEN") + " " + db.l(Main.lang, "V_LIVRAISON") + " " + db.l(Main.lang, "V_FOR") + " " + db.l(Main.lang, "V_TRANSFORMATION") + " : " + docs.size());

                    if (docs.size() > 0) {
                        LinkedList<Product> ls = db.getLivProduct(docs);
                        int livTot = getDocsTotal(ls);
                        System.out.println(rv.current.TOTAL4 + " ~TOTALS~ " + livTot);
                        // Both sides are truncated to int before comparing: an invoice total of
                        // 1500.7 against deliveries of 2 × 750.4 = 1500.8 gives 1500 and 1500 and
                        // proceeds, while 1500.7 against 1501.2 gives 1500 and 1501 and exits.
                        if ((int) rv.current.TOTAL4 != livTot) {
                            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_LIVRAISON") + db.l(Main.lang, "V_TOTAL") + " " + db.l(Main.lang, "V_DIFFERENT") + " " + db.l(Main.lang, "V_INVOICE") + ": \n" + (int) rv.current.TOTAL4 + " # " + livTot + "\n"
                                    + " EXITING ...", "ERROR", JOptionPane.ERROR_MESSAGE);

                            System.exit(0);
                        } else {
                            // With mode false, rebuildStep3_2 checks stock as for deliveries and
                            // afterwards updates the rows in docs.
                            mode = false;
                            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_SUCCESSFUL") + ": " + db.l(Main.lang, "V_TOTAL_MATCH_PROCEEDING"));
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_NO_DELIVERY_CHOSEN") + ", "
                                + db.l(Main.lang, "V_PROCEEDING_NORMAL_INVOICE"));
                    }
                    System.err.println(" ******final****mode: " + mode);
                }
                switch (rv.step) {
                    case 0:
                        try {
                            // Step 0 does no signing: it tags the row with a marker and document=5
                            // and records an activity, and a failed update is recorded as an
                            // activity without stopping the loop.
                            String sql = "update APP.INVOICE  SET " + source + "=',AUTOREVERSEFAILMISSFAGITURE,', document=5 where  id_invoice=" + rv.id_invoice;

                            db.stat.execute(sql);
                            System.out.println(sql);
                            rv.remarks = rv.id_invoice + " MISSING FAG UPDATED EXT ";
                            Reversible_db.insertActivity(rv, db.conn);
                        } catch (SQLException ext) {
                            rv.remarks = rv.id_invoice + " FAIL UPDATED EXT " + ext;
                            Reversible_db.insertActivity(rv, db.conn);
                        }
                        break;
                    case 1:
                        try {
                            // Step 1 tags the row the same way with its own marker; unlike step 0,
                            // a failed update is recorded and then exits the process.
                            String sql = "update APP.INVOICE  SET " + source + "=',AUTOREVERSEFAILMISSCLIENT,', document=5 where  id_invoice=" + rv.id_invoice;

                            db.stat.execute(sql);
                            System.out.println(sql);
                            JOptionPane.showMessageDialog(null, rv.id_invoice + " MISSING CLIENT NAME  CALL ISHYIGA DEV");
                            rv.remarks = rv.id_invoice + " MISSING CLIENT UPDATED EXT ";
                            Reversible_db.insertActivity(rv, db.conn);

                        } catch (SQLException ext) {
                            rv.remarks = rv.id_invoice + " FAIL UPDATED EXT " + ext;
                            Reversible_db.insertActivity(rv, db.conn);
                            JOptionPane.showMessageDialog(null, " MISSING CLIENT NAME EXITING CALL ISHYIGA DEV");
                            System.exit(0);

                        }
                        break;
                    case 2:
                    case 3:
                        // A false result stops the whole scan and leaves the remaining incomplete
                        // invoices for a later call.
                        if (!rebuildStep3_2(rv, db, source, taxo, silent, mode, docs)) {
                            return false;
                        }
                        break;

                    default:
                        break;
                }
            } else {
                JOptionPane.showMessageDialog(null, invoice.id_invoice + " INCOMPLETE NOT FOUND ");
                return false;
            }
            // Queries again instead of walking a list, so each pass sees the updates made by the
            // pass before.
            invoice = Reversible_db.getInvoiceINCOMPLETE(type, db.stat, mrc, user, source, db.conn);
        }
        if (silent && irimo) {
            JOptionPane.showMessageDialog(null, "ALL INCOMPLETE TRANSACTIONS CLEANED");

        }
        return true;
    }

    private static boolean getLivTransform(boolean mode, DbHandler db, LinkedList<Doc> docs, Reversible_activity rv) {
        String scanned = "AND SCANNED='1'";
        String dbName = DbHandler.dbName.toUpperCase();
        if (dbName.contains("KIPHAR")) {
            scanned = "AND SCANNED='3'";
        }
        String sql = "select  liv_ID_INVOICE,total,num_client,heure,num_fact,reference,employe_serveur,served,employe,status,tarif from APP.liv_invoice "
                + " where (APP.LIV_INVOICE.state='OK' or APP.LIV_INVOICE.state='OPEN' or APP.LIV_INVOICE.state='READY' ) and MODE_LIV!='ANNULE' "
                + scanned + "  and "
                + " (app.LIV_INVOICE.NUM_CLIENT='" + sqlLiteral(rv.current.client.NOM_CLIENT) + "')";

        System.out.println(sql);
        docs = db.getDoc5(sql);
        if (docs.size() > 0) {
            int n = JOptionPane.showConfirmDialog(null, db.l(Main.lang, "V_FOUND") + " " + docs.size() + " " + db.l(Main.lang, "V_OPEN_ORDERS") + "\n"
                    + db.l(Main.lang, "V_CONFIRM") + " " + db.l(Main.lang, "V_TRANSFORMATION"), db.l(Main.lang, "V_ISHYIGA_AUTO_COMPLETE"), JOptionPane.OK_CANCEL_OPTION);
            if (n == JOptionPane.YES_OPTION) {
                docs = getToTrans(docs, db);
            } else {
                docs = new LinkedList<>();
            }

        }
        JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_CHOSEN") + " " + db.l(Main.lang, "V_LIVRAISON") + " " + db.l(Main.lang, "V_FOR") + " " + db.l(Main.lang, "V_TRANSFORMATION") + " : " + docs.size());

        if (docs.size() > 0) {
            LinkedList<Product> ls = db.getLivProduct(docs);
            int livTot = getDocsTotal(ls);
            System.out.println(rv.current.TOTAL4 + " ~TOTALS~ " + livTot);
            if ((int) rv.current.TOTAL4 != livTot) {
                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_LIVRAISON") + db.l(Main.lang, "V_TOTAL") + " " + db.l(Main.lang, "V_DIFFERENT") + " " + db.l(Main.lang, "V_INVOICE") + ": \n" + (int) rv.current.TOTAL4 + " # " + livTot + "\n"
                        + " EXITING ...", "ERROR", JOptionPane.ERROR_MESSAGE);

                System.exit(0);
            } else {
                mode = false;
                JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_SUCCESSFUL") + ": " + db.l(Main.lang, "V_TOTAL_MATCH_PROCEEDING"));
            }
        } else {
            JOptionPane.showMessageDialog(null, db.l(Main.lang, "V_NO_DELIVERY_CHOSEN") + ", "
                    + db.l(Main.lang, "V_PROCEEDING_NORMAL_INVOICE"));
        }
        System.err.println(" ******final****mode: " + mode);
        return mode;
    }

    /**
     * Signs and saves one rebuilt invoice of step 2 or 3, returning false with a message at the
     * first failed check: stock, invoice key, stored request, or signing reply. After a usable
     * reply it writes a trace and inserts the invoice, then, unless silent, prints it and updates
     * the deliveries in toTrans when mode is false. It returns true once the reply parsed, even
     * when the insert gave -1.
     */
    private static boolean rebuildStep3_2(Reversible_activity rv, DbHandler db,
            String source, Taxes taxo, boolean silent, boolean mode, LinkedList<Doc> toTrans) {

        String toSend;
        String data;
        String[] sp;
        boolean liv = false;
        // liv is the inverse of mode: true when deliveries were matched in allTransactionStamped.
        if (!mode) {
            liv = true;
        }
        // checkVarSortStock9 receives liv; when its stockyasohokaTestOne flag is false the invoice
        // is refused with a stock message.
        DbHandler_Stock_Activity dsa = DbHandler.checkVarSortStock9(rv.current, liv, db);
        if (dsa.stockyasohokaTestOne) {
            if (rv.current.keyInvoice != null) {
                // footer[0] holds the stored request text, which must contain SEND RECEIPT and the
                // &ID_INVOICE& placeholder to be sent again.
                toSend = rv.current.footer[0];
                System.out.println("rra.reengineering.Reversible_main.allTransactionStamped() \n " + toSend);

                if (toSend != null && toSend.contains("SEND RECEIPT") && toSend.contains("&ID_INVOICE&")) {
                    // replaceAll takes a regex, but & and letters have no special meaning there,
                    // so the placeholder is replaced literally.
                    toSend = toSend.replaceAll("&ID_INVOICE&", "&NDAGARUTSE&");
                    data = taxo.rraClient.sendRequestDefaultRebuild(toSend, "N", "S", 0, db.stat);
                    // A usable reply contains no ERROR and at least one #, and its first field
                    // must parse as an int: a reply starting 57# sets ID_INVOICE to 57.
                    if (data != null && !data.contains("ERROR") && data.contains("#")) {
                        sp = data.split("#");
                        try {
                            rv.current.ID_INVOICE = Integer.parseInt(sp[0]);
                        } catch (NumberFormatException ext) {
                            JOptionPane.showMessageDialog(null, " INCOMPLETE SUMUBARE USUBIJWE  " + ext);
                            return false;
                        }
                        // Packs the signed number, rrn, products and the MRC and TIN held by taxo
                        // into the RRA_PACK passed to the insert below.
                        RRA_PACK rc = Taxes.getRpackRebuild(rv.current.ID_INVOICE, rv.current.id_rrn, rv.current.getProductMaList(), "N", "S", Reversible_db.now(), taxo.MRC, taxo.TIN, 0);

                        rc.ClientTin = "";
                        String ss[] = toSend.split(",");
                        System.out.println(ss.length + " *** 1 rc.ClientTin " + rc.ClientTin);
                        // ClientTin is read from the request itself, as the 17th comma-separated
                        // field cut at its first #; a request with 16 or fewer fields leaves it
                        // empty.
                        if (ss.length > 16) {
                            rc.ClientTin = ss[16].split("#")[0];
                        }
                        System.out.println("*** 2 rc.ClientTin " + rc.ClientTin);

                        // The trace is stored first so that its database ID goes with it into
                        // insertInvoiceListV9.
                        Trace tr = new Trace(rv.current.keyInvoice, rv.current.EMPLOYE, "FA", true);
                        tr.ID = TraceDb.insertTrace(db.conn, db.stat, tr);
                        if (rv.current.ID_INVOICE != -1) {
                            // fact is the new invoice id or -1; num_fact is looked up only for a
                            // real id.
                            int fact = DbHandler.insertInvoiceListV9(rv.current, rv.current.keyInvoice, mode, tr, rc, taxo, db, dsa);
                            System.out.println(" facture " + fact);
                            String num_fact = "";
                            if (fact != -1) {
                                num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");
                            }
                            if (!silent && fact != -1) {
                                // The barcode and NUM_FACT2 are set on the in-memory invoice after
                                // the insert has already run.
                                String codeBar = "+ID_PROFORMA;" + num_fact + db.codeBar + "+DATE;" + new Date();
                                rv.current.CODEBAR = codeBar;
                                rv.current.NUM_FACT2 = num_fact;                              
                                System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
                                // Closing this dialog returns null, which falls back to EPSON;
                                // choosing A4 reaches the sorted report in the last branch.
                                String PRINT = (String) JOptionPane.showInputDialog(null, db.l(Main.lang, "V_OPTIONS"), 
                                        db.l(Main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null, new String[]{"EPSON", "A4"}, "EPSON");
                                if (PRINT == null) {
                                    PRINT = "EPSON";
                                }
                                System.out.println(PRINT);
                                // The print type is the configured rtype with S appended.
                                String NS = taxo.getRRA("rtype") + "S";
                                if (PRINT.equals("EPSON")) {
                                    taxo.photoCopyS(fact, NS, false, 0, rv.current.CHANGE);
                                } else if (PRINT.equals("A4 NOT SORTED")) {
                                    db.printRetardRRANotSorted(fact, NS, false, taxo);
                                } else {
                                    db.printRetardRRASorted(fact, NS, false, taxo);

                                }
                            }

                            // Deliveries are updated only for a delivery transformation in
                            // interactive mode; a failed insert marks them FAIL with fact -1.
                            if (liv && !silent) {
                                if (fact != -1) {
                                    db.updateLiv(toTrans, fact, "TRANSFORMED");
                                } else {
                                    db.updateLiv(toTrans, fact, "FAIL");
                                }
                            }
                        }
                        return true;
                    } else {
                        JOptionPane.showMessageDialog(null, " INCOMPLETE IBUZE SIGNATURE " + data);

                        return false;
                    }

                } else {
                    JOptionPane.showMessageDialog(null, " INCOMPLETE URUTONDE NTAGO RWARI TAYARI ");

                    return false;
                }
            } else {
                JOptionPane.showMessageDialog(null, " INCOMPLETE KEY IS NULL ");

                return false;
            }
        } else {
            JOptionPane.showMessageDialog(null, " STOCK NTIHAGIJE ");

            return false;
        }
    }

    /**
     * Builds the HTML for the confirmation dialog in allTransactionStamped from the rebuilt
     * invoice: user, client, total, VAT, time and item count, with labels translated through db.l.
     */
    private static String getShowClient(DbHandler db, Reversible_activity rv) {
        String message = "<html><h3>"
                + db.l(Main.lang, "V_LAST_INVOICE_ENCOUNTERED_ERROR")
                + "</h3><h4>" + db.l(Main.lang, "V_ISHYIGA_IS_COMPLETING_THE_INVOICE") + "</h4>"
                + "<table>"
                + "<tr><td><b>" + db.l(Main.lang, "V_USER") + ": </b></td><td>" + rv.current.EMPLOYE + "</td></tr>"
                + "<tr><td><b>" + db.l(Main.lang, "V_CLIENT") + ": </b></td><td>" + rv.current.client.NOM_CLIENT + "</td></tr>"
                + "<tr><td><b>" + db.l(Main.lang, "V_TOTAL") + ": </b></td><td>" + rv.current.TOTAL4 + "</td></tr>"
                + "<tr><td><b>" + db.l(Main.lang, "V_TVA") + ": </b></td><td>" + rv.current.TVA4 + "</td></tr>"
                + "<tr><td><b>" + db.l(Main.lang, "V_TIME") + ": </b></td><td>" + rv.HEURE + "</td></tr>"
                + "<tr><td><b>" + db.l(Main.lang, "V_ITEMS_NUMBER") + ": </b></td><td>" + rv.current.getProductMaList().size() + "</td></tr>"
                + "<h3>" + db.l(Main.lang, "V_PLEASE_CLICK_OK_TO_FINISH_INVOICE")
                + "<h3></table></html>";

        return message;
    }

    /**
     * Lets the user pick deliveries: check boxes allow several, while a database named exactly sun
     * gets radio buttons in one ButtonGroup, so at most one. Clicking a button shows
     * db.getLivraisonListString for the first space-separated word of its label, which is the
     * Doc's toString text. After the dialog closes, each selected Doc is returned in docs order
     * and marked taken with scan 1, or 3 when the case-sensitive name contains KIPHAR; names
     * containing HOTEL skip that marking.
     */
    private static LinkedList<Doc> getToTrans(LinkedList<Doc> docs, DbHandler db) {
        LinkedList<Doc> toTrans = new LinkedList<>();
        LinkedList<JCheckBox> jcheck = new LinkedList<>();
        LinkedList<JRadioButton> jradio = new LinkedList<>();
        ButtonGroup radioGroup = new ButtonGroup();
        int div = docs.size() / 20;
        JRadioButton opt;
        JPanel pane = new JPanel();
        // With 20 rows GridLayout works out the columns itself as ceil(n/20), so div may be 0 for
        // fewer than 20 docs; 45 docs give 3 columns.
        pane.setLayout(new GridLayout(20, div));

        if (!DbHandler.dbName.equals("sun")) {
            for (int i = 0; i < docs.size(); i++) {
                Doc ret = docs.get(i);
                JCheckBox now = new JCheckBox("" + ret);
                now.addActionListener((ActionEvent ae) -> {
                    String ndinde = ae.getActionCommand();
                    String[] sp = ndinde.split(" ");
                    JOptionPane.showMessageDialog(null, db.getLivraisonListString(sp[0]));
                });

                jcheck.add(now);
                pane.add(now);
            }
        } else {
            for (int i = 0; i < docs.size(); i++) {
                Doc ret = docs.get(i);
                opt = new JRadioButton("" + ret);
                opt.addActionListener((ActionEvent ae) -> {
                    String ndinde = ae.getActionCommand();
                    String[] sp = ndinde.split(" ");
                    JOptionPane.showMessageDialog(null, db.getLivraisonListString(sp[0]));
                });
                radioGroup.add(opt);
                jradio.add(opt);
                pane.add(opt);
            }
        }
        JOptionPane.showMessageDialog(null, pane, db.l(Main.lang, "V_LIVRAISON"),
                JOptionPane.INFORMATION_MESSAGE);
        // Index i lines up with jcheck or jradio because both were filled in docs order, and only
        // the list of the current mode is read.
        for (int i = 0; i < docs.size(); i++) {
            if (!DbHandler.dbName.equals("sun")) {
                if (jcheck.get(i).isSelected()) {
                    Doc ok = docs.get(i);
                    toTrans.add(ok);
                    String scan = "1";
                    if (DbHandler.dbName.contains("KIPHAR")) {
                        scan = "3";
                    }
                    if (!DbHandler.dbName.contains("HOTEL")) {
                        db.livraisonIsTaken(ok.id_doc, scan);
                    }
                    System.out.println("NDIMO   " + ok.employe);

                }
            } else if (jradio.get(i).isSelected()) {
                Doc ok = docs.get(i);
                toTrans.add(ok);
                String scan = "1";
                if (DbHandler.dbName.contains("KIPHAR")) {
                    scan = "3";
                }
                if (!DbHandler.dbName.contains("HOTEL")) {
                    db.livraisonIsTaken(ok.id_doc, scan);
                }
                System.out.println("NDIMO   " + ok.employe);

            }

        }

        return toTrans;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; a null value
     * becomes the text null.
     */
    private static String sqlLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Sums qty × currentPrice over the delivery products and truncates toward zero: an empty list
     * gives 0, and one product of 3 × 99.9 gives 299.
     */
    private static int getDocsTotal(LinkedList<Product> docs) {
        double tot = 0;
        for (int i = 0; i < docs.size(); i++) {
            tot += (docs.get(i).qty * docs.get(i).currentPrice);
        }
        System.out.println("total livraison " + tot);

        return (int) tot;
    }
}
