/*
 * Turns a basket of products into saved and printed sales documents. The basket is `productList`,
 * with a separate mobile basket next to it. The document can be an invoice, a proforma, a delivery
 * note or an invoice built from earlier delivery notes. Most finishing paths run in the same
 * order. They check through `Reversible_main` that earlier transactions are stamped, save through
 * a `DbHandler` finish method, read back the document number, and build a code-bar string. They
 * then print on the EPSON route through `Taxes.photoCopyS` or the A4 routes through `DbHandler`,
 * and reset the basket. When an `EETransaction` is attached, `cleanListB` sends the outcome
 * through `Ecommerce`; in trade mode it also sends an SMS and may book a delivery through
 * `Main.dmm`. The static `main` must be set before any finishing method runs, since they read its
 * language, tariff and depot and use it as the dialog parent.
 */
package caisse.Import;

import DELIVERY.DeliveryManager;
import DELIVERY.DeliveryRequest;
import DELIVERY.PriceRequest;
import DELIVERY.PriceResponse;

import caisse.rra.RRA_CLIENT;
import caisse.rra.reengineering.Reversible_main;

import ecommerce.EETransaction;
import ecommerce.EETransactionList;
import ecommerce.Ecommerce;

import globalaccount.DbhandlerAccount;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class Cashier {

    /**
     * Invoice being built by the caller; the finishing methods take their own `Invoice` argument,
     * which shadows this field inside them.
     */
    public Invoice current;

    /**
     * Catalogue loaded by `stock` or `stockCategory`, which replace the whole list on each call;
     * `getProduct` searches it.
     */
    LinkedList<Product> allProduct;
    /**
     * Catalogue searched by `getProductVedette`; it must hold a list before that method runs,
     * because the loop calls `size()` on it.
     */
    LinkedList<Product> allProductVedette;
    LinkedList<Invoice> todaySales;
    /**
     * Main sale basket. `add` merges into it, `add2` keeps duplicates apart, and each clean swaps
     * in a new empty list, so a list fetched earlier through `getProductList` keeps its old lines.
     */
    private LinkedList<Product> productList;
    /**
     * Basket used by the silent mobile methods; `addMobile` fills it and `cleanListMobile` empties
     * it once a mobile document is saved.
     */
    private LinkedList<Product> productListMobile;

    public DbHandler db;
    int id_cashier;
    /**
     * Shared by every instance and read by the static finishing methods too, so it has to be
     * assigned before the first sale is finished.
     */
    public static Main main;

    public static double yose2;
    static int compteur;

    /**
     * Online order tied to the current basket; when it is set, `basketFinish` adds the basket
     * lines to it and `cleanListB` reports it, and every clean sets it back to null.
     */
    EETransaction ee;
    String tinRRA, idClient, packagee;
    int factNum = 0;
    public String devise = "RWF";
    int virgule = 0;
    String printStringUp9;
    boolean tva = false;
    /**
     * Static flags are rewritten by each `Cashier` constructed, so the last instance built decides
     * them for all.
     */
    public static boolean CERCLE = false;
    public static boolean TRADE = false;
    String ID_COMPANY_BRANCH;

    public static int uburebureNumFact = 10;
    public static String racine = "INV0";
    /**
     * Set by the constructor from the CHECKOUT_OPTION parameter; `ndiHotel` is not written
     * anywhere in this class.
     */
    public static boolean checkoutOptionLiv = false, ndiHotel = false;

    /**
     * The currency is stored before the `DbHandler` is created and then copied onto it; `db` must
     * exist before any `getParam` call. Each flag becomes true only when its parameter is exactly
     * "YES", so a missing (null) or other value gives false. The branch id is read only under
     * CERCLE and otherwise stays null.
     */
    public Cashier(int id, String server, String dataBase, String devise) {
        this.devise = devise;
        productList = new LinkedList<Product>();
        productListMobile = new LinkedList<Product>();
        todaySales = new LinkedList<Invoice>();
        db = new DbHandler(server, dataBase, "");
        db.devise = devise;
        db.allEmploye = DbhandlerAccount.mpaAbakoziBose(db.stat, db.conn);
        String cer = db.getParam("CERCLE", "RUN"), trd = db.getParam("TRADE", "RUN");
        CERCLE = cer != null && cer.equals("YES");
        TRADE = trd != null && trd.equals("YES");
        tinRRA = db.getParam("tinRRA", "RRA");
        idClient = db.getParam("id_clientMAIN", "RUN");
        packagee = "IMPORT";
        System.out.println("ImportCmd.Cashier.<init>() Cashier.CERCLE " + CERCLE);
        if (CERCLE) {
            ID_COMPANY_BRANCH = db.getParam("ID_COMPANY_BRANCH", "RUN");

        }
        String check = db.getParam("CHECKOUT_OPTION", "RUN");
        checkoutOptionLiv = (check != null && check.equals("YES"));
        db.getNumFactSetting();

    }

    /**
     * Leaves `db` and both baskets null, so only static members work through an instance built
     * this way.
     */
    public Cashier() {
    }

    /**
     * Reorders the ddMMyy string from `getDate` into yyMMdd and parses it: for "050324" the pieces
     * are "24", "03" and "05", giving 240305.
     */
    public static int getDateDoc() {

        String date = getDate();
        String createString = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
        Integer dateDoc = new Integer(createString);

        return dateDoc.intValue();
    }

    /**
     * Builds ddMMyy from the `java.util.Date` getters. `getMonth` is zero-based, hence the +1, and
     * `getYear` counts from 1900, hence the -100. Each part below 10 gets a leading zero, so 5
     * March 2024 gives "050324".
     */
    public static String getDate() {
        Date d = new Date();

        String day;

        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = d.getDate() + "";
        }
        String mm;
        if ((d.getMonth() + 1) < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = (d.getMonth() + 1) + "";
        }
        String year;

        if ((d.getYear() - 100) < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = (d.getYear() - 100) + "";
        }

        return day + mm + year;

    }

    /**
     * Same date part as `getDate`, followed by hours, minutes and seconds separated by spaces and
     * not zero-padded, e.g. "050324 9 7 3".
     */
    public static String getDateTime() {

        Date d = new Date();
        String day;

        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = d.getDate() + "";
        }
        String mm;
        if ((d.getMonth() + 1) < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = (d.getMonth() + 1) + "";
        }
        String year;
        if ((d.getYear() - 100) < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = (d.getYear() - 100) + "";
        }

        return day + mm + year + " " + d.getHours() + " " + d.getMinutes() + " " + d.getSeconds();
    }

    /**
     * Replaces the whole catalogue with the tariff rows of the given table.
     */
    public void stock(String table) {

        System.out.println("6 " + table);
        allProduct = db.getProductTarif(table);
        System.out.println("allProduct size  " + allProduct.size());

    }

    /**
     * Replaces the catalogue with the rows of one category; the extra SQL and ordering are passed
     * through to `DbHandler` as given.
     */
    public void stockCategory(String table, String cat, String sql, String PRODUCT_ORDER_BY) {

        System.out.println(cat + "  66 " + table);
        allProduct = db.getProductTarifCategory(table, cat, sql, PRODUCT_ORDER_BY);
        System.out.println("allProduct size  " + allProduct.size());

    }

    /**
     * Translation lookup by language code and label key; every dialog text in this class goes
     * through it.
     */
    private String l(String lang, String key) {
        return db.l(lang, key);
    }

    /**
     * Invoices a set of delivery notes on the caller's statement and connection. Each note's
     * tracking is written three times, first "TO INVOICE" with id -1, then "FOR PRINT" with the
     * new invoice id, then "PRINTED". A run that stops midway therefore leaves a visible stage.
     * Returns the printed flag followed by the export text of the new invoice.
     */
    public String basketFinishLiv(Invoice current, String ijisho, String print, LinkedList<Doc> toTrans, double reste,
            Statement stato, Connection conn, Taxes tax) {
        System.out.println("  starttttttttttttttt   " + new Date());

        for (int i = 0; i < toTrans.size(); i++) {
            System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
            DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, -1, "TO INVOICE", stato, conn);

        }
        System.out.println("  upDateTracLivInvoice   " + new Date());

        // Saves the invoice and returns its internal id; that id drives the number lookup, the
        // tracking updates and printing.
        int fact = DbHandler.doFinishLivFactureV4L(current, toTrans, tax.rraClient, stato, conn, tax);

        System.out.println(fact + "  doFinishLivFactureV4   " + new Date());

        String num_fact = DbHandler.getNumFactLIV("INVOICE", fact, "ID_INVOICE", stato, conn);

        System.out.println(num_fact + "  facture   " + new Date());
        // Code-bar format is "+ID_INVOICE;<number>+DATE;<current date>"; unlike `basketFinish`, no
        // `db.codeBar` part is inserted here.
        String codeBar = "" + "+" + "ID_INVOICE" + ";" + num_fact + "+DATE;" + new java.util.Date();
        current.CODEBAR = codeBar;
        current.NUM_FACT2 = num_fact;

        String PRINT;
        // A print value that contains "DEVISE" or equals one of the three known routes is used as
        // given; anything else opens a choice of EPSON or A4. Cancelling gives EPSON. A "DEVISE"
        // value matches neither EPSON nor "A4 NOT SORTED" below, so it prints through the A4
        // sorted route.
        if (!print.contains("DEVISE") && !print.equals("EPSON") && !print.equals("A4")
                && !print.equals("A4 NOT SORTED")) {
            PRINT = (String) JOptionPane.showInputDialog(null, l(main.lang, "V_OPTIONS"),
                    l(main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null,
                    new String[] { "EPSON", "A4" }, "EPSON");
        } else {
            PRINT = print;
        }
        if (PRINT == null) {
            PRINT = "EPSON";
        }
        System.out.println(PRINT);
        // upDateTracLivInvoice
        for (int i = 0; i < toTrans.size(); i++) {
            System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
            // The notes are linked to the new invoice id before printing starts.
            DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, fact, "FOR PRINT", stato, conn);

        }
        System.out.println(PRINT);
        // Document type is the `rtype` value from `Taxes` with "S" appended.
        String NS = tax.getRRA("rtype") + "S";
        // Only the EPSON branch writes this flag; the A4 branches leave it true.
        boolean printed = true;
        if (PRINT.equals("EPSON")) {
            printed = tax.photoCopyS(fact, NS, false, 0.0, current.CHANGE);
        } else if (PRINT.equals("A4 NOT SORTED")) {
            db.printRetardRRANotSorted(fact, NS, false, tax);
        } else { // A4
            db.printRetardRRASorted(fact, NS, false, tax);
        }
        // upDateTracLivInvoice
        for (int i = 0; i < toTrans.size(); i++) {
            System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
            DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, fact, "PRINTED", stato, conn);

        }
        return "Printed : " + printed + "\n " + Taxes.getInvoiceExport(fact, "INVOICE", stato);

    }

    /**
     * Finishes the basket according to the label in `ijisho` and returns false on every path. In
     * trade mode, a basket with no online order is cleared without saving anything. If the label
     * matches no branch, nothing is saved or printed, `num_fact` stays empty, and the basket is
     * still cleaned and reported.
     */
    public boolean basketFinish(Invoice current, String ijisho, String print, LinkedList<Doc> toTrans, double money,
            double reste, Taxes tax) throws Throwable {
        if (main.isTrade && ee == null) {
            tva = false;
            Main.lesKipharma = null;
            cleanList(ijisho, "");
            return false;
        }
        System.out.println(current.TOTAL4 + " ijisho  " + ijisho + current.REFERENCE);
        String num_fact = "";
        // Reference and payment mode are captured first because `cleanListB` reports them to the
        // online order after saving.
        String ref = current.REFERENCE, mode = current.MODE;
        System.err.println(mode + " current.REFERENCE " + current.REFERENCE);

        // Totals above one billion show a closing warning and ask for an override password.
        // Cancelling or entering the wrong text ends the application before anything is saved.
        if (current.TOTAL4 > 1000000000) {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_CALL") + " "
                    + l(main.lang, "V_YOU_ARE_EXCEEDING ") + " \n " + l(main.lang, "V_AUTHORISES_LIMIT"),
                    l(main.lang, "V_ISHYIGA_CLOSING"), JOptionPane.ERROR_MESSAGE);
            String nAff = JOptionPane.showInputDialog(null, "FORCAGE PWD");
            if (nAff == null || !nAff.equals("macinya")) {
                System.exit(0);

            }
        }
        // Every finishing path stops here unless the earlier transactions are confirmed as
        // stamped; otherwise the application exits before a new invoice is written.
        boolean amIclean = Reversible_main.allTransactionStamped(true, db, tax.MRC, current.EMPLOYE, "NS", main.TARIF,
                main.DEPOT, tax, false);
        if (!amIclean) {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_CALL") + l(main.lang, "V_YOUR_LAST_INVOICE") + " \n "
                    + l(main.lang, "V_ENCOUNTERED_ERROR"), l(main.lang, "V_ISHYIGA_CLOSING"),
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        String codeBar = "";
        // when invoice ( vente)

        if (ijisho.equals(l(main.lang, "V_FACTURE")) || ijisho.equals(l(main.lang, "V_PRO_FA"))) {

            // Saves the sale and returns its internal id; the printable number is then read from
            // INVOICE by that id.
            int fact = db.doFinishVente8(current, tax);
            System.out.println("  facture   " + fact);
            num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");
            codeBar = "" + "+" + "ID_PROFORMA" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();
            current.CODEBAR = codeBar;
            current.NUM_FACT2 = num_fact;
            System.out.println("hhhhhhhhhhhhhhhhhhhhhhhhhhhhhh");
            String PRINT;
            if (!print.contains("DEVISE") && !print.equals("EPSON") && !print.equals("A4")
                    && !print.equals("A4 NOT SORTED")) {
                PRINT = (String) JOptionPane.showInputDialog(null, l(main.lang, "V_OPTIONS"),
                        l(main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null,
                        new String[] { "EPSON", "A4" }, "EPSON");
            } else {
                PRINT = print;
            }
            if (PRINT == null) {
                PRINT = "EPSON";
            }

            System.out.println(PRINT);
            // The print-route rules here are the same as in `basketFinishLiv`, but the amount
            // handed over (`money`) is passed to the EPSON print.
            String NS = tax.getRRA("rtype") + "S";
            if (PRINT.equals("EPSON")) {
                tax.photoCopyS(fact, NS, false, money, current.CHANGE);
            } else if (PRINT.equals("A4 NOT SORTED")) {
                db.printRetardRRANotSorted(fact, NS, false, tax);
            } else { // A4
                db.printRetardRRASorted(fact, NS, false, tax);
            }

        }

        // when invoice (facture) proforma
        else if (ijisho.equals("PROFORMA")) {

            int fact = db.doFinishProformaV5(current, false, tax);
            num_fact = db.getNumFact("PROFORMA", fact, "ID_PROFORMA");

            codeBar = "" + "+" + "ID_PROFORMA" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();

            current.CODEBAR = codeBar;

            String PRINT;
            if (!print.contains("DEVISE") && !print.equals("EPSON") && !print.equals("A4")
                    && !print.equals("A4 NOT SORTED")) {
                PRINT = (String) JOptionPane.showInputDialog(null, l(main.lang, "V_OPTIONS"),
                        l(main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null,
                        new String[] { "EPSON", "A4" }, "EPSON");
            } else {
                PRINT = print;
            }
            if (PRINT == null) {
                PRINT = "EPSON";
            }

            System.out.println(PRINT);
            String NS = "PS";
            if (PRINT.equals("EPSON")) {
                tax.photoCopyS(fact, NS, false, money, current.CHANGE);
            } else if (PRINT.equals("A4 NOT SORTED")) {
                db.printRetardRRANotSorted(fact, NS, false, tax);
            } else { // A4
                db.printRetardRRASorted(fact, NS, false, tax);
            }

        }

        // when invoice (facture) liv
        else if (ijisho.equals(l(main.lang, "V_LIVRAISON")) || ijisho.equals(l(main.lang, "V_PRO_LIV"))) {

            System.out.println("start liv");
            int fact = db.doFinishLivraison8(current);
            System.out.println("fin liv");

            num_fact = db.getNumFact("LIV_INVOICE", fact, "LIV_ID_INVOICE");
            System.out.println("num_fact liv  " + num_fact);
            current.gerne = "LIV_";
            // For delivery notes the code-bar carries the internal id `fact`, not the document
            // number.
            codeBar = "" + "+" + "ID_INVOICE" + ";" + fact + db.codeBar + "+DATE;" + new java.util.Date();
            current.CODEBAR = codeBar;

            current.gerne = "LIV_";
            current.NUM_FACT2 = "" + num_fact;
            current.RACINE = "LIVRAISON";
            // Any print value other than null or "A4 NOT SORTED" uses the query joined with
            // PRODUCT and ordered by product name. Those two values read LIV_LIST alone, with no
            // name ordering.
            if (print != null && !print.equals("A4 NOT SORTED")) {
                String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,APP.PRODUCT.TVA,LOCATION,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   "
                        + "APP.liv_LIST.liv_id_invoice = " + fact
                        + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' order by name_product ";
                db.printRetardLIVRAISON2(current, line, tax.rraClient);
            } else {
                String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price, APP.liv_list.prix_revient,warehouse  from  APP.liv_LIST where   "
                        + "APP.liv_LIST.liv_id_invoice = " + fact + "    AND BON_LIVRAISON!='ANNULE'   ";

                db.printRetardLIVRAISONNOtSortedB(current, line, tax.rraClient);

            }
            // Marks the delivery note as printed once printing is done.
            db.setPrinted("LIV_", fact);

        }

        // when invoice made from deliveries
        else if (ijisho.equals(db.l(main.lang, "V_LIVRAISONFACT"))) {
            System.out.println("  starttttttttttttttt   " + new Date());

            for (int i = 0; i < toTrans.size(); i++) {
                System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
                DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, -1, "TO INVOICE", db.stat, db.conn);

            }
            System.out.println("  upDateTracLivInvoice   " + new Date());

            int fact = db.doFinishLivFactureV4(current, toTrans, tax.rraClient, tax);

            System.out.println(fact + "  doFinishLivFactureV4   " + new Date());

            num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");

            System.out.println(num_fact + "  facture   " + new Date());
            codeBar = "" + "+" + "ID_INVOICE" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();

            current.CODEBAR = codeBar;
            current.NUM_FACT2 = num_fact;

            String PRINT;
            if (!print.contains("DEVISE") && !print.equals("EPSON") && !print.equals("A4")
                    && !print.equals("A4 NOT SORTED")) {
                PRINT = (String) JOptionPane.showInputDialog(null, l(main.lang, "V_OPTIONS"),
                        l(main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null,
                        new String[] { "EPSON", "A4" }, "EPSON");
            } else {
                PRINT = print;
            }
            if (PRINT == null) {
                PRINT = "EPSON";
            }

            System.out.println(PRINT);
            for (int i = 0; i < toTrans.size(); i++) {
                System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
                DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, fact, "FOR PRINT", db.stat, db.conn);

            }
            if (PRINT.equals("EPSON")) {
                tax.photoCopyS(fact, "NS", false, money, current.CHANGE);
            } else if (PRINT.equals("A4 NOT SORTED")) {
                db.printRetardRRANotSorted(fact, "NS", false, tax);
            } else { // A4
                db.printRetardRRASorted(fact, "NS", false, tax);
            }
            for (int i = 0; i < toTrans.size(); i++) {
                System.out.println("ID DOC IRIMO NI:" + toTrans.get(i).id_doc);
                DbHandler.upDateTracLivInvoice(toTrans.get(i).id_doc, fact, "PRINTED", db.stat, db.conn);

            }

        }

        // After any branch, an attached online order gets the basket lines appended before
        // `cleanListB` reports it and resets the basket.
        tva = false;
        if (ee != null) {
            System.out.println("ee.laCommande size nzanye intru" + ee.laCommande.size());
            ee.laCommande = getListBasubije(ee, getProductList());
            System.out.println("ee.laCommande size ndibuzamure " + ee.laCommande.size());
        }
        main.lesKipharma = null;
        cleanListB(ijisho, num_fact, mode, ref);
        return false;
    }

    /**
     * Appends each basket line to the order in package units and returns the order's own list, so
     * assigning it back keeps one list. A pack factor below 1 is raised to 1 on the product
     * itself. Quantity becomes (int)(qty × factor), truncated, and unit price becomes price ÷
     * factor. Example: qty 2, factor 12, price 600 gives 24 units at 50.
     */
    LinkedList<EETransactionList> getListBasubije(EETransaction ee, LinkedList<Product> list) {
        for (int i = 0; i < list.size(); i++) {
            Product p = list.get(i);
            if (p.cond_bup < 1) {
                p.cond_bup = 1;
            }
            ee.laCommande.add(new EETransactionList(p.code_bup, (int) (p.qty * p.cond_bup), (p.currentPrice / p.cond_bup),
                    p.lot, p.exp, "NA",
                    p.liv, p.prix_revient, 0.0, p.niki_code));
        }
        return ee.laCommande;
    }

    /**
     * Saves the mobile basket as a delivery note without dialogs and returns its internal id as
     * text. It is printed only when the save did not return -1, but the mobile basket is emptied
     * in every case.
     */
    public String EndLivraisonSilent(String NAME_CLIENT, String quittance, String ext_key, String nom, String TARIF) {
        String[] footer = new String[] { "", "", "", "", "", "", "", "", "", "", "", "" };
        System.out.println("nahageze print2:");
        Client client = new Client(NAME_CLIENT, NAME_CLIENT, NAME_CLIENT, 0, 0, TARIF, "", "", "O", "", 0, "OK", "", 0.0,
                30,
                main.devise, "", 0.0);
        double tot = 0, tva2 = 0;

        // Prices are tax-inclusive, so tax is taken out of each gross amount: price 1180, qty 1,
        // rate 0.18 gives net 1000 and tax 180. The tax total is later cut to an int.
        for (int i = 0; i < productListMobile.size(); i++) {
            Product p = productListMobile.get(i);
            tot = tot + p.currentPrice * p.qty;
            double h = p.currentPrice * p.qty / (1 + p.tva);
            tva2 = tva2 + h * p.tva;
            System.out.println(p.productName + "   " + p.qty + "  " + p.currentPrice + "  " + tot);
        }
        Invoice currentMobile = new Invoice(0, getDate(), tot, nom, "", (int) tva2, 0, '0', "", "", "NON", "NON",
                "A FAIRE", "LIVRAISON", quittance, "NON", "CURRENT TIMESTAMP", TARIF, 1.0, "RWF",
                0, TARIF, "", 0.0, 0.0, productListMobile, client, footer);
        System.out.println(currentMobile + "nahageze print1:");
        // The key is split on ";" and its fourth field becomes the MRC only when there are exactly
        // four fields; otherwise MRC stays empty.
        String[] sp = ext_key.split(";");
        currentMobile.MRC = "";
        if (sp != null && sp.length == 4) {
            currentMobile.MRC = sp[3];
        }
        currentMobile.EMPLOYE = nom;
        currentMobile.DATE = getDate();
        currentMobile.REFERENCE = quittance;
        currentMobile.DEVISE_INVOICE = 1.0;
        currentMobile.MONNAIE_INVOICE = "RWF";
        currentMobile.TARIF = TARIF;
        currentMobile.DEPOT = main.currentDepot.CODE_DEPOT;
        currentMobile.REDUCTION = 0;
        currentMobile.export = ext_key;
        currentMobile.client = client;

        // saves the delivery note in the database
        int fact = db.doFinishLivraison9(currentMobile);
        String num_fact = db.getNumFact("LIV_INVOICE", fact, "LIV_ID_INVOICE");

        currentMobile.gerne = "LIV_";
        String codeBar = "" + "+" + "ID_INVOICE" + ";" + fact + db.codeBar + "+DATE;" + new java.util.Date();

        currentMobile.CODEBAR = codeBar;
        currentMobile.gerne = "LIV_";
        currentMobile.NUM_FACT2 = "" + num_fact;
        currentMobile.RACINE = "LIVRAISON";
        if (fact != -1) {
            doinBCGPrintSilento(currentMobile, fact);
        }

        cleanListMobile();

        return "" + fact;
    }

    /**
     * Saves the mobile basket as a cash invoice, prints it on the EPSON route and returns the
     * document number, not the internal id. The order key is stored in STATUS here. The save
     * passes `true` and the port number 9632 directly.
     */
    public String EndInvoiceSilentMobile(String NAME_CLIENT, String quittance, String ext_key, String nom, String TARIF,
            Taxes tax) {
        String[] footer = new String[] { "", "", "", "", "", "", "", "", "", "", "", "" };
        System.out.println("nahageze print2:");
        Client client = new Client(NAME_CLIENT, NAME_CLIENT, NAME_CLIENT, 0, 0, TARIF, "", "", "O", "", 0, "OK", "", 0.0,
                30,
                main.devise, "", 0.0);
        double tot = 0, tva2 = 0;

        // Same tax-inclusive totalling as `EndLivraisonSilent`; the total is also passed as the
        // invoice's paid amount.
        for (int i = 0; i < productListMobile.size(); i++) {
            Product p = productListMobile.get(i);
            tot = tot + p.currentPrice * p.qty;
            double h = p.currentPrice * p.qty / (1 + p.tva);
            tva2 = tva2 + h * p.tva;
            System.out.println(p.productName + "   " + p.qty + "  " + p.currentPrice + "  " + tot);
        }
        Invoice currentMobile = new Invoice(0, getDate(), tot, nom, "", (int) tva2, 0, '0', "CASH", "", "NON", "NON",
                "A FAIRE", "INVOICE", quittance, "NON", "CURRENT TIMESTAMP", TARIF, 1.0, main.devise, 0, main.DEPOT,
                "RESTOBAR", tot, 0.0, productListMobile, client, footer);
        System.out.println(currentMobile + "nahageze print1:");
        String[] sp = ext_key.split(";");
        currentMobile.MRC = "";
        if (sp != null && sp.length == 4) {
            currentMobile.MRC = sp[3];
        }
        currentMobile.EMPLOYE = nom;
        currentMobile.DATE = getDate();
        currentMobile.REFERENCE = quittance;
        currentMobile.DEVISE_INVOICE = 1.0;
        currentMobile.MONNAIE_INVOICE = main.devise;
        currentMobile.TARIF = TARIF;
        currentMobile.DEPOT = main.currentDepot.CODE_DEPOT;
        currentMobile.REDUCTION = 0;
        currentMobile.STATUS = ext_key;
        currentMobile.client = client;

        // saves the invoice in the database
        int fact = db.doFinishLivFactureSilent2(currentMobile, tax.rraClient, true, 9632, tax);
        System.out.println("  " + fact);
        String num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");
        System.out.println("  " + num_fact);
        String codeBar = "" + "+" + "ID_INVOICE" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();

        currentMobile.CODEBAR = codeBar;
        currentMobile.NUM_FACT2 = num_fact;
        String NS = tax.getRRA("rtype") + "S";
        tax.photoCopyS(fact, NS, false, 0.0, currentMobile.CHANGE);

        cleanListMobile();

        return num_fact;
    }

    /**
     * Static so it can be called with any `DbHandler`, yet it still reads tariff, depot and dialog
     * parent from the static `main`. It saves and sets the number and code-bar on the invoice, but
     * neither prints nor clears a basket. Returns the internal id.
     */
    public static int EndInvoiceSilent2(DbHandler db, Invoice current, boolean sohora, int portSDC, Taxes tax,
            boolean ubunini) {
        boolean amIclean = Reversible_main.allTransactionStamped(true, db, tax.MRC, current.EMPLOYE, "NS", main.TARIF,
                main.DEPOT, tax, false);
        if (!amIclean) {
            JOptionPane.showMessageDialog(main,
                    " CALL ISHYIGA SUPPORT YOUR LAST INVOICE  \n" + " ENCOUNTERED ERROR WHILE SYNCING WITH SDC ",
                    "ISHYIGA IS CLOSING ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        int fact = db.doFinishLivFactureSilent2(current, tax.rraClient, sohora, portSDC, tax);

        System.out.println("fact  " + fact);

        String num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");
        System.out.println("  " + num_fact);
        String codeBar = "" + "+" + "ID_INVOICE" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();
        current.CODEBAR = codeBar;
        current.NUM_FACT2 = num_fact;
        return fact;
    }

    /**
     * Saves an invoice prepared elsewhere, then always asks for the print route, offering EPSON or
     * A4 with A4 as the default. Cancelling falls back to A4. The main basket is cleared
     * afterwards, and the internal id is returned.
     */
    public int EndInvoiceSilentFile(Invoice current, boolean sohora, int portSDC, Taxes tax) {
        boolean amIclean = Reversible_main.allTransactionStamped(true, db, tax.MRC, current.EMPLOYE, "NS", main.TARIF,
                main.DEPOT, tax, false);
        if (!amIclean) {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_CALL") + l(main.lang, "V_YOUR_LAST_INVOICE")
                    + " \n" + l(main.lang, "V_ENCOUNTERED_ERROR"), l(main.lang, "V_ISHYIGA_CLOSING"),
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        int fact = db.doFinishLivFactureSilent2(current, tax.rraClient, sohora, portSDC, tax);
        System.out.println("  " + fact);
        String num_fact = db.getNumFact("INVOICE", fact, "ID_INVOICE");
        System.out.println("  " + num_fact);
        String codeBar = "" + "+" + "ID_INVOICE" + ";" + num_fact + db.codeBar + "+DATE;" + new java.util.Date();
        current.CODEBAR = codeBar;
        current.NUM_FACT2 = num_fact;
        String NS = tax.getRRA("rtype") + "S";
        String PRINT;
        PRINT = (String) JOptionPane.showInputDialog(null, l(main.lang, "V_OPTIONS"),
                l(main.lang, "V_OPTIONS_IMPRESSION"), JOptionPane.QUESTION_MESSAGE, null,
                new String[] { "EPSON", "A4" }, "A4");
        if (PRINT == null) {
            PRINT = "A4";
        }

        System.out.println("PRINT OPTION: " + PRINT);

        if (PRINT.equals("EPSON")) {
            tax.photoCopyS(fact, NS, false, 0.0, current.CHANGE);
        } else if (PRINT.equals("A4 NOT SORTED")) {
            db.printRetardRRANotSorted(fact, NS, false, tax);
        } else {
            db.printRetardRRASorted(fact, NS, false, tax);
        }
        cleanList("INVOICE", num_fact);

        return fact;
    }

    /**
     * Saves a proforma from an invoice prepared by the caller, with currency set to RWF at rate 1
     * and no reduction, then clears the main basket. It returns the internal id as text, not the
     * document number.
     */
    public String EndProformaSilent5(Invoice current, Taxes tax) {
        System.out.println(current + "nahageze print1:");

        current.MRC = tax.MRC;
        current.DATE = getDate();
        current.DATE = getDate();
        current.DEVISE_INVOICE = 1.0;
        current.MONNAIE_INVOICE = "RWF";
        current.REDUCTION = 0;
        int fact = db.doFinishProformaV5(current, false, tax);

        String num_fact = db.getNumFact("PROFORMA", fact, "ID_PROFORMA");
        System.out.println(num_fact);
        cleanList("PROFORMA", num_fact);

        return fact + "";
    }

    /**
     * Static proforma save that only sets MRC and date before saving; currency, reduction and
     * basket are left as they are.
     */
    public static int EndProformaWebSilent5(DbHandler db, Invoice current, Taxes tax) {
        System.out.println(current + "nahageze print1:");

        current.MRC = tax.MRC;
        current.DATE = getDate();
        int fact = db.doFinishProformaV5(current, false, tax);

        return fact;

    }

    /**
     * Prints a saved delivery note from LIV_LIST lines joined with PRODUCT, skips lines whose
     * BON_LIVRAISON is 'ANNULE', and then flags the note as printed.
     */
    private void doinBCGPrintSilento(Invoice inv, int fact) {
        String line = "select  date_exp,code_uni,num_lot,quantite ,APP.liv_list.price,name_product,"
                + "APP.PRODUCT.TVA,LOCATION,WAREHOUSE from APP.PRODUCT,APP.liv_LIST where   "
                + "APP.liv_LIST.liv_id_invoice = " + fact
                + "  and  APP.PRODUCT.CODE=APP.liv_LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE' order by name_product ";
        System.out.println(line);
        db.printRetardLIVRAISONsilento2(inv, line);
        System.out.println(line);
        db.setPrinted("LIV_", fact);
    }

    /**
     * Same print as `doinBCGPrintSilento` but reading the invoice lines in LIST. The location
     * column is replaced by the literal 'loc', and the document is not flagged as printed.
     */
    public void doinBCGPrintSilentoInvoice(int fact, Invoice current, Taxes tax) {
        String line = "select  date_exp,code_uni,num_lot,quantite ,price,name_product,"
                + "APP.PRODUCT.TVA,'loc',WAREHOUSE from" + " APP.PRODUCT," + "APP.LIST where   " + "APP.LIST.id_invoice = "
                + fact + "  and  APP.PRODUCT.CODE=APP.LIST.CODE_UNI AND BON_LIVRAISON!='ANNULE'  order by name_product ";
        System.out.println(line);
        System.out.println(tax);
        db.printRetardLIVRAISONsilento2(current, line);

    }

    /**
     * Resets the basket and the attached order. First, when an order is attached, it fills in the
     * order's response fields and sends them under a tag chosen from the supermarket parameter,
     * the currency and the test flag. The test flag overrides the BIF choice: supermarket "YES",
     * currency BIF and test mode give the "..._DELIVERY_ALL_TEST" tag. The pending online orders
     * are then reloaded.
     */
    public void cleanListB(String IJISHO, String NUM, String mode, String MSG_UBITANZE) {

        if (ee != null) {
            ee.TRANSACTION_TYPE = "" + IJISHO;

            ee.GLOBAL_ACCOUNT_UBITANZE = Main.umukozimushya.UNIVERSE_ACCOUNT;
            ee.PAYMENT_TYPE = mode;
            ee.PAYMENT_STATUS = "SUCCESS";
            ee.MSG_UBITANZE = MSG_UBITANZE;
            ee.TRANSACTION_ID_UBITANZE = NUM;
            System.out.println(ee.koraUrutondeXml());
            // Trade mode sends the customer SMS and may book a delivery before the order is
            // reported.
            if (main.isTrade) {
                rangizaTrade(NUM);
            }
            String superMarket = db.getParam("isSuperMarket", "PAR");
            String tag;

            if (superMarket != null && superMarket.equals("YES")) {
                tag = "EE_MIVOLIA_RESPOND_DELIVERY_ALL";
                if (devise.equals("BIF")) {
                    tag = "EE_MIVOLIA_RESPOND_DELIVERY_ALL_BURUNDI";
                }
                if (main.circle_cloud_test) {
                    tag = "EE_MIVOLIA_RESPOND_DELIVERY_ALL_TEST";

                }
            } else {
                tag = "EE_CCE_RESPOND_TRANSACTION";
                if (devise.equals("BIF")) {
                    tag = "EE_CCE_RESPOND_TRANSACTION_BURUNDI";
                }
                if (main.circle_cloud_test) {
                    tag = "EE_CCE_RESPOND_TRANSACTION_TEST";

                }
            }
            String reso = Ecommerce.KoherezaTransaction(ee, tag);
            // Upper-casing and matching "SUCCES" accepts any casing of "success" in the reply; a
            // null reply counts as failure and is shown in the error dialog.
            if (reso != null && reso.toUpperCase().contains("SUCCES")) {
                JOptionPane.showMessageDialog(null, ee.TRANSACTION_ID + l(main.lang, "V_YAGEZEYO"),
                        l(main.lang, "V_CERCLE"), JOptionPane.INFORMATION_MESSAGE);

            } else {
                JOptionPane.showMessageDialog(null, ee.TRANSACTION_ID + l(main.lang, "V_HABAYE") + "\n" + reso,
                        l(main.lang, "V_CERCLE"), JOptionPane.ERROR_MESSAGE);
            }
            main.getOrderOnline();
        }
        productList = new LinkedList<Product>();
        ee = null;

    }

    /**
     * Both arguments are ignored; only the basket and the attached order are reset.
     */
    public void cleanList(String IJISHO, String NUM) {
        productList = new LinkedList<Product>();
        ee = null;

    }

    public void cleanListMobile() {

        productListMobile = new LinkedList<Product>();
    }

    /**
     * The SMS goes out before the delivery question, so it is sent even when delivery is then
     * declined. A delivery-flagged order can be turned off by the operator. When it is off but the
     * customer's choice was "YES", a cancel reason is asked and stored in INFO_2. A delivery is
     * booked only if the delivery manager reports itself valid.
     */
    private void rangizaTrade(String NUM) {
        String our_tel = db.getParam("DELIVERY_TEL", "RUN");
        String dmm_tel = db.getParam("DMM_DELIVERY_TEL", "RUN");
        oherezaMessage(NUM, our_tel, dmm_tel);

        System.out.println(" akeneye delivery " + ee.DELIVERY_INFO.deliver);

        if (ee.DELIVERY_INFO.deliver) {
            ee.DELIVERY_INFO.deliver = JOptionPane.showConfirmDialog(null,
                    l(main.lang, "V_NEED_TO_DELIVER_HE_HE") + "?", l(main.lang, "V_CONFIRM_DELIVERY"),
                    JOptionPane.YES_NO_OPTION) == (JOptionPane.YES_OPTION);
        }

        String rais = "";
        if (!ee.DELIVERY_INFO.deliver && ee.DELIVERY_INFO.CHOIX.equals("YES")) {
            rais = JOptionPane.showInputDialog(null, l(main.lang, "V_ENTER_CANCEL"), "");

        }
        if (main.isTrade) {
            ee.INFO_2 = rais;
        }
        System.out.println("VALID DELIVERY MGR " + main.dmm.isValid());

        System.out.println("ee.DELIVERY_INFO.deliver " + ee.DELIVERY_INFO.deliver);

        if (ee.DELIVERY_INFO.deliver) {
            if (main.dmm.isValid()) {
                oherezaDelivery(our_tel);
            } else {
                JOptionPane.showMessageDialog(null, l(main.lang, "V_DELIVERY_SERVICE_NOT"), l(main.lang, "V_ERROR"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * An empty document number or `RRA_CLIENT.isRRA2` being false leaves the signature text empty;
     * otherwise the signature stored for that number is quoted in the message.
     */
    private void oherezaMessage(String NUM, String our_tel, String dmm_tel) {
        String signature = "";

        if (!NUM.equals("") && RRA_CLIENT.isRRA2) {
            signature = "with RRA Signature (" + db.getSignture(NUM) + ")";
        }
        String FDImsg = "Dear esteemed customer, your order (" + ee.TRANSACTION_ID + ") has been served at "
                + ee.ID_COMPANY_BRANCH_UBITANZE + " (Tel:" + our_tel + ") " + signature
                + " and ready for delivery. An agent from HEHE Delivery Service (Tel: " + dmm_tel
                + ") will deliver to you soon. Thank you";
        Main.sendFDISMS(ee, FDImsg);
    }

    /**
     * Gets a token, asks for a price, and on "success" shows the price and sends one package. The
     * package carries the branch, the pickup street parameter, both phone numbers, the coordinates
     * and the quoted price. The outcome is then shown in a dialog. A null price reply, a
     * non-success status and a failed request each end in their own error dialog.
     */
    private void oherezaDelivery(String our_tel) {
        // DMM
        System.out.println("DMM initiated 2 ");

        String token = Main.dmm.getTokenResponse().getData().getToken();

        PriceRequest priceRequest = new PriceRequest(ee.DELIVERY_INFO.LATITUDE, ee.DELIVERY_INFO.LONGITUDE,
                ee.DELIVERY_INFO.DELIVERY_TYPE + "");
        // Delivery type "ed" is priced with coordinates "0" and "0" instead of the customer's
        // position, and those zeros also go into the package.
        if (ee.DELIVERY_INFO.DELIVERY_TYPE.equals("ed")) {

            priceRequest = new PriceRequest("0", "0", ee.DELIVERY_INFO.DELIVERY_TYPE + "");

        }

        PriceResponse prices = Main.dmm.requestPrice(priceRequest, token);

        if (prices != null) {

            if (prices.getStatus().equals("success")) {

                // The order id comes from the static `DeliveryManager.ORDER_ID`, which is read
                // again when the package is built.
                int order_id = DeliveryManager.ORDER_ID;
                String resultatPrix = "DMM PRICE RECEIVED \n" + "PRICE:" + prices.getData().getDelivery_price() + " "
                        + prices.getData().getDelivery_price_currency();
                System.out.println(resultatPrix);
                JOptionPane.showMessageDialog(null, resultatPrix);

                LinkedList<DELIVERY.Package> packages = new LinkedList<>();

                packages.add(new DELIVERY.Package("Package Delivery", ee.ID_COMPANY_BRANCH_UBITANZE,
                        db.getParam("rueDELIVERY", "RUN"), our_tel, ee.DELIVERY_INFO.STREET, ee.PAYMENT_CARD_ID,
                        ee.DELIVERY_INFO.DELIVERY_TYPE, priceRequest.getLatitude(), priceRequest.getLongitude(),
                        "DEST ZONE: " + ee.DELIVERY_INFO.ZONE + ", " + ee.MSG_UBITANZE, "pending",
                        DeliveryManager.ORDER_ID, prices.getData().getDelivery_price()));

                main.dmm.deliveryRequest = new DeliveryRequest(order_id, packages);
                main.dmm.deliveryRequestResponse = main.dmm.deliveryRequest.sendDeliveryRequest(prices, token,
                        main.dmm.db);

                if (main.dmm.deliveryRequestResponse != null) {
                    System.out.println("goodO " + main.dmm.deliveryRequestResponse.getStatus());
                    if (main.dmm.deliveryRequestResponse.getStatus().equals("success")) {

                        JOptionPane.showMessageDialog(null,
                                l(main.lang, "V_DELIVERY_REQUEST_SENT") + "\n" + l(main.lang, "V_ORDER_STATUS")
                                        + main.dmm.deliveryRequestResponse.getData().getStatus(),
                                l(main.lang, "V_LIVRAISON"), JOptionPane.PLAIN_MESSAGE);
                    } else {
                        String errorMessages = "FAILED TO SEND DELIVERY REQUEST DUE TO BELOW ERRORS:";
                        for (String error : main.dmm.deliveryRequestResponse.getErrors()) {
                            errorMessages = errorMessages + "\n" + error;
                        }

                        JOptionPane.showMessageDialog(null, errorMessages, l(main.lang, "V_ERROR"),
                                JOptionPane.ERROR_MESSAGE);

                    }
                } else {
                    JOptionPane.showMessageDialog(null, l(main.lang, "V_HABAYE_IKIBAZO_MUGUSABA") + "DLREQ",
                            l(main.lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);

                }

            } else {
                String errorMessages = "FAILED TO GET DELIVERY PRICE DUE TO BELOW ERRORS:";
                for (String error : prices.getErrors()) {
                    errorMessages = errorMessages + "\n" + error;
                }

                JOptionPane.showMessageDialog(null, errorMessages, l(main.lang, "V_ERROR"),
                        JOptionPane.ERROR_MESSAGE);

            }
        } else {
            System.err.println("REQUEST PRICES FAILED");
            JOptionPane.showMessageDialog(null, "DMM" + l(main.lang, "V_DMM_PRICE_REQUEST"),
                    l(main.lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);

        }
    }

    /**
     * Writes one line per basket product, as code;lot;expiry;qty;price, to a file under BL/ named
     * after the client and the current date. Colons in the date are replaced by "-" because
     * Windows does not allow them in file names. Any failure is logged through `insertError`
     * instead of being thrown.
     */
    void writeFinshedVente(String client) {
        String dateD = "" + new Date();
        System.out.println("bl" + dateD);
        dateD = dateD.replaceAll(":", "-");
        System.out.println("bl" + dateD);
        String file = "BL/" + client + dateD + ".txt";
        File f = new File(file);
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
            for (int j = 0; j < getProductList().size(); j++) {
                Product ph = getProductList().get(j);
                String factureSage = ph.code + ";" + ph.courrant.id_LotS + ";" + ph.courrant.dateExp + ";" + ph.qty
                        + ";" + ph.currentPrice;
                sorti.println(factureSage);
            }
        } catch (Throwable e) {
            db.insertError("" + e, "autocmd");
        }
    }

    /**
     * Parses "code****qty" by using '*' as the delimiter for both tokens: "123****2" gives code
     * 123 and quantity 2. Returns the last basket line with that code and exactly that quantity,
     * or null if none matches; a non-numeric token throws `NumberFormatException`.
     */
    Product makeProductRemove(String ligne) {
        Product p = null;

        StringTokenizer st1 = new StringTokenizer(ligne);
        Integer code = new Integer(st1.nextToken("****"));
        int productCode = code.intValue();
        Integer quantity = new Integer(st1.nextToken());
        int quantite = quantity.intValue();

        for (int j = 0; j < getProductList().size(); j++) {
            Product pi = getProductList().get(j);

            int sub = pi.productCode();
            double quant = pi.qty;
            if ((quant == (double) quantite) && (sub == productCode)) {
                p = pi;
            }
        }
        return p;
    }

    /**
     * Returns the quantity of the last basket line matching the lot on code, lot id, expiry and
     * delivery note, not a sum; 0 when none matches.
     */
    double getQtyAgaseke(Lot l) {
        double izihari = 0;
        for (int i = 0; i < getProductList().size(); i++) {
            Product pi = getProductList().get(i);
            int codei = pi.productCode();

            if ((codei == l.productCode) && (pi.lot.equals(l.id_LotS)) && (pi.exp.equals(l.dateExp))
                    && (pi.liv.equals(l.bon_livraison))) {
                izihari = pi.qty;
            }
        }

        return izihari;
    }

    /**
     * Sums the quantities of all lines matching the lot and adds `k`, the amount about to be
     * added. Lines added through `add2` as duplicates have a changed lot id, so they are not
     * counted here.
     */
    double howManyProductInSaleLot(Lot l, double k) {
        double number = 0;
        for (int j = 0; j < getProductList().size(); j++) {
            Product pi = getProductList().get(j);

            int codei = pi.productCode();
            double quant = pi.qty;
            if ((codei == l.productCode) && (pi.lot.equals(l.id_LotS)) && (pi.exp.equals(l.dateExp))
                    && (pi.liv.equals(l.bon_livraison))) {
                number = number + (quant);
            }
        }
        return number + k;
    }

    /**
     * Same matching and sum as the overload above, without the extra amount.
     */
    double howManyProductInSaleLot(Lot l) {
        double number = 0;
        for (int j = 0; j < getProductList().size(); j++) {
            Product pi = getProductList().get(j);

            int codei = pi.productCode();
            double quant = pi.qty;
            if ((codei == l.productCode) && (pi.lot.equals(l.id_LotS)) && (pi.exp.equals(l.dateExp))
                    && (pi.liv.equals(l.bon_livraison))) {
                number = number + (quant);
            }
        }
        return number;
    }

    /**
     * Sums every basket line with the product code, whatever its lot, then adds `k`.
     */
    double howManyProductInSale(int code, int k) {
        double number = 0;
        for (int j = 0; j < getProductList().size(); j++) {
            Product pi = getProductList().get(j);

            int codei = pi.productCode();
            double quant = pi.qty;
            if (codei == code) {
                number = number + (quant);
            }
        }

        return number + k;

    }

    /**
     * Returns the last catalogue product with the code, or null.
     */
    public Product getProduct(int d) {
        Product p = null;
        for (int j = 0; j < allProduct.size(); j++) {
            Product pi = allProduct.get(j);

            if (pi.productCode == d) {
                p = pi;
            }
        }
        return p;
    }

    public Product getProductVedette(int d) {
        Product p = null;
        for (int j = 0; j < allProductVedette.size(); j++) {
            Product pi = allProductVedette.get(j);

            if (pi.productCode == d) {
                p = pi;
            }
        }
        return p;
    }

    public LinkedList<Product> getProductList() {
        return productList;
    }

    public void addAll2(LinkedList<Product> listToAdd) {
        for (int i = 0; i < listToAdd.size(); i++) {
            add2(listToAdd.get(i));
        }

    }

    /**
     * A negative price is refused with a message; zero is accepted. A line equal on code, delivery
     * note, lot and expiry to one already in the basket is kept as a separate line, and its lot id
     * is changed to tell them apart. With 3 lines in the basket, lot "L7" becomes "L7 SH 31".
     */
    public void add2(Product productToAdd) {
        if (productToAdd.currentPrice >= 0) {
            boolean ntayoIyoZisa = true;

            for (int i = 0; i < productList.size(); i++) {

                Product pro = productList.get(i);

                if ((pro != null) && (pro.code != null) && (pro.code.equals(productToAdd.code))
                        && (pro.liv.equals(productToAdd.liv)) && (pro.lot.equals(productToAdd.lot))
                        && (pro.exp.equals(productToAdd.exp))) {
                    ntayoIyoZisa = false;

                }

            }
            // same line already in the basket: keep it separate by tagging the lot
            if (!ntayoIyoZisa) {
                productToAdd.lot = (productToAdd.lot + " SH " + (productList.size()) + "1");
            }

            productList.add(productToAdd);

        } else {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_PRICE_LESS") + " 0 \n" + productToAdd);
        }
    }

    public void addAll(LinkedList<Product> listToAdd) {
        for (int i = 0; i < listToAdd.size(); i++) {
            add(listToAdd.get(i));
        }

    }

    /**
     * Same price rule as `add2`, but a line equal on code, delivery note, lot and expiry adds its
     * quantity to every matching line instead of being appended.
     */
    public void add(Product productToAdd) {
        if (productToAdd.currentPrice >= 0) {
            boolean ntayoIyoZisa = true;
            for (int i = 0; i < productList.size(); i++) {

                Product pro = productList.get(i);
                if ((pro != null) && (pro.code != null) && (pro.code.equals(productToAdd.code))
                        && (pro.liv.equals(productToAdd.liv)) && (pro.lot.equals(productToAdd.lot))
                        && (pro.exp.equals(productToAdd.exp))) {
                    ntayoIyoZisa = false;
                    productList.get(i).qty = productList.get(i).qty + productToAdd.qty;

                }

            }

            if (ntayoIyoZisa) {
                productList.add(productToAdd);
            }

        } else {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_PRICE_LESS") + "0 \n" + productToAdd);
        }
    }

    /**
     * Appends to the mobile basket without merging duplicates; a negative price is refused with a
     * message.
     */
    public void addMobile(Product productToAdd) {
        if (productToAdd.currentPrice >= 0) {

            productListMobile.add(productToAdd);
            System.out.println("Tuyishyizeho ------\t SIZE list" + productListMobile.size());

        } else {
            JOptionPane.showMessageDialog(main, l(main.lang, "V_PRICE_LESS") + " 0 \n" + productToAdd);
        }
    }

    /**
     * The first pass removes the first line with the same product code and quantity. The second
     * pass runs only when the database name contains "CENTRAL", the removed product's observation
     * contains "TRANS" and the first pass removed a line. It then takes the quantity out of lines
     * whose code contains "TRANS" and lowers `p.qty` as it goes. Example: p.qty 5 with TRANS lines
     * of 2 and 4 removes the 2-line (p.qty becomes 3) and leaves the 4-line at 1.
     */
    public void remove(Product p) {
        boolean done = true;

        for (int i = 0; i < productList.size(); i++) {
            Product pi = productList.get(i);

            if ((pi.productCode() == p.productCode()) && done) {
                if (pi.qty() == p.qty()) {
                    productList.remove(i);
                    done = false;
                }

            }
        }

        if (DbHandler.dbName.toUpperCase().contains("CENTRAL") && p.observation.contains("TRANS")) {
            for (int i = 0; i < productList.size(); i++) {
                Product pi = productList.get(i);

                System.out.println(p.productCode() + "HANOOOOO:" + pi.productCode() + " **** " + pi.code + "*****" + done);
                if (pi.code.contains("TRANS") && !done && pi.qty() == p.qty()) {
                    productList.remove(i);
                    done = true;
                } else if (pi.code.contains("TRANS") && !done && pi.qty() > p.qty()) {
                    productList.get(i).qty = pi.qty() - p.qty();
                    done = true;
                } else if (pi.code.contains("TRANS") && !done && pi.qty < p.qty()) {
                    productList.remove(i);
                    p.qty = p.qty - pi.qty;
                    // Steps back one index because removing shifted the next line into the current
                    // position.
                    i--;

                }

            }
        }
    }

    /**
     * Writes the text to a file under preBGH/ named with the invoice id; failures are logged with
     * that id instead of being thrown.
     */
    void writeIshyigaTopreBGHXML(int id_invo, String text) {
        File FILE_IN = null;
        String file = "preBGH/Ishyiga_to_preBGH_" + id_invo + ".xml";
        FILE_IN = new File(file);
        try (PrintWriter sort = new PrintWriter(new FileWriter(FILE_IN))) {
            sort.println(text);
        } catch (Throwable e) {
            db.insertError("" + e, "writeIShyigaToPreBGH" + id_invo);
        }

    }

}
