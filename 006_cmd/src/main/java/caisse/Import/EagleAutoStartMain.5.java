package caisse.Import;

import ecommerce.EETransaction;
import ecommerce.EETransactionList;

import globalaccount.Account;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Swing frame whose Cmd() wires the load button: it fills the cashier from a local file or a cloud
 * order, and it can post a delivery back to the server with sendLivCloud.
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    String IJISHO = "FACTURE";
    public static String DEPOT = "PRINCIPAL";
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private double totalprice;
    private double tvaPrice;
    public static String fichierBC = "";
    private JButton chargerButton;
    public Cashier cashier;
    DbHandler database;
    Container content;
    public static Account umukozimushya;
    String idcmdfromsever5 = "";
    JPanel frame = new JPanel();

    public void Cmd() {
        chargerButton.addActionListener(ae -> {
            if (ae.getSource() == chargerButton) {
                // Loading only runs while the cashier list is empty, so an imported order never
                // merges into an invoice already in progress. Otherwise the user gets a warning
                // naming the current TARIF.
                if (cashier.getProductList().isEmpty()) {
                    Object[] typecmd = {l(lang, "V_CLOUD") + " " + l(lang, "V_FILE"), l(lang, "V_CLOUD") + " CIRCLE", l(lang, "V_LOCAL") + " " + l(lang, "V_FILE") + " BUP", l(lang, "V_LOCAL") + " " + l(lang, "V_FILE")};
                    Object typefile = JOptionPane.showInputDialog(null,
                            l(lang, "V_SELECT") + " :",
                            l(lang, "V_FILE"),
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            typecmd,
                            null);
                    // The "CIRCLE" option and a cancelled dialog (null) both fall through and do
                    // nothing. Options are matched by their translated labels, so these
                    // comparisons must build the same strings as the typecmd array.
                    if (typefile != null && !typefile.toString().equals(l(lang, "V_CLOUD") + " CIRCLE")) {
                        if (typefile.toString().equals(l(lang, "V_LOCAL") + " " + l(lang, "V_FILE") + " BUP")) {

                            try {

                                JFileChooser chooser = new JFileChooser();

                                chooser.setCurrentDirectory(new File(fichierBC));

                                int returnVal = chooser.showOpenDialog(content);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    System.out.println(l(lang, "V_OPEN") + " " + l(lang, "V_FILE")
                                            + chooser.getSelectedFile().getName());
                                }
                                // The path is rebuilt from the chooser even when the dialog was
                                // not approved. On cancel getSelectedFile() can be null, and the
                                // NullPointerException is not caught by the IOException handler.
                                String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
                                System.out.println(s);
                                File f = new File(s);
                                LinkedList<String> b = getFichier(f);
                                LinkedList<String> beta = new LinkedList();
                                for (int i = 0; i < b.size(); i++) {
                                    String ligne = b.get(i);
                                    System.out.println(ligne);
                                    boolean doit = true;
                                    String[] sp = ligne.split(";");
                                    // Only lines with exactly two ';'-separated fields
                                    // (code;quantity) are kept. For example "A12;5" passes, but
                                    // "A12;5;x" is skipped.
                                    if (sp != null && sp.length != 2) {
                                        System.out.println(i + " ----------------------------- ");
                                        doit = false;
                                    }
                                    for (int j = 0; j < beta.size() && doit; j++) {
                                        // The duplicate test is a substring match on the whole
                                        // kept line, not an equality test on the code. Code "12"
                                        // therefore also matches an earlier line "112;3". In this
                                        // branch the user chooses: YES drops the new line, NO
                                        // keeps both.
                                        if (beta.get(j).contains(sp[0])) {
                                            System.err.println("***********************************************" + beta.get(j));
                                            int n = JOptionPane.showConfirmDialog(frame, beta.get(j) + l(lang, "V_IRAGARUKA") + "        " + sp[0] + "   \n "
                                                    + l(lang, "V_ENLEVE"), l(lang, "V_ATTENTION"), JOptionPane.YES_NO_OPTION);
                                            if (n == JOptionPane.YES_OPTION) {
                                                doit = false;
                                            }
                                        }

                                    }
                                    if (doit) {
                                        beta.add(ligne);
                                    }
                                }

                                // The BUP lines are converted into package quantities through
                                // selectDeleted(LinkedList<String>).
                                LinkedList<List> selectDeleted = selectDeleted(beta);

                                String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                        " ", JOptionPane.QUESTION_MESSAGE,
                                        null, // null for icon defaults.
                                        new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON"), l(lang, "V_PROFORMA")}, l(lang, "V_LIVRAISON"));

                                if (choixx != null) {

                                    // The three offered choices always match this test, so the
                                    // else-if branch is reached only if choixx somehow equals none
                                    // of them. setT is called there for its boolean result before
                                    // the list is pushed into the cashier one product at a time.
                                    if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON")) || choixx.equals(l(lang, "V_PROFORMA"))) {
                                        selectDeleted = sortStockAutomatic(selectDeleted);
                                        getbc(selectDeleted);
                                        setT("", choixx, TARIF, DEPOT);
                                    } else if (setT("", choixx, TARIF, DEPOT)) {

                                        // The totals are reset before re-adding, so setData()
                                        // recomputes them only from the products added here.
                                        totalprice = 0;
                                        tvaPrice = 0;
                                        for (int i = 0; i < selectDeleted.size(); i++) {
                                            List ligne = selectDeleted.get(i);
                                            String codek = ligne.code;
                                            double qty = ligne.qty;
                                            Product p = database.getProductCodeTarifBup(codek, TARIF, cashier.db.stat);

                                            if (p != null) {
                                                Product pi = p.clone(qty);
                                                // Only a positive quantity with a non-negative price
                                                // is added. Any other line raises an error dialog
                                                // and is skipped, and the loop goes on.
                                                if ((qty > 0) && (pi.currentPrice >= 0)) {
                                                    cashier.add(pi);
                                                } else {
                                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"),
                                                            l(lang, "V_ERROR"),
                                                            JOptionPane.YES_OPTION);
                                                }
                                            }

                                        }

                                        setData();
                                    }

                                }
                            } catch (IOException ex) {

                                database.insertError("" + ex, " upload auto ");

                            }
                        } else if (typefile.toString().equals(l(lang, "V_LOCAL") + " " + l(lang, "V_FILE"))) {

                            try {

                                JFileChooser chooser = new JFileChooser();

                                chooser.setCurrentDirectory(new File(fichierBC));

                                int returnVal = chooser.showOpenDialog(content);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    System.out.println("You chose to open this file: "
                                            + chooser.getSelectedFile().getName());
                                }
                                String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
                                System.out.println(s);
                                File f = new File(s);
                                LinkedList<String> b = getFichier(f);
                                LinkedList<String> beta = new LinkedList();
                                for (int i = 0; i < b.size(); i++) {
                                    String ligne = b.get(i);
                                    System.out.println(ligne);
                                    boolean doit = true;
                                    String[] sp = ligne.split(";");
                                    if (sp != null && sp.length != 2) {
                                        System.out.println(i + " ----------------------------- ");
                                        doit = false;
                                    }
                                    for (int j = 0; j < beta.size() && doit; j++) {
                                        // Unlike the BUP branch, a duplicate code here is always
                                        // dropped after a warning, with no choice given.
                                        if (beta.get(j).contains(sp[0])) {
                                            System.err.println("***********************************************" + beta.get(j));
                                            JOptionPane.showMessageDialog(frame,beta.get(j) + " " + l(lang, "V_THIS") + " " + l(lang, "V_CODE") + l(lang, "V_IRAGARUKA_TUYIKUYEHO"),
                                        " " + l(lang, "V_IKIBAZO")+"! ", JOptionPane.WARNING_MESSAGE);
                                            doit = false;
                                        }

                                    }
                                    if (doit) {
                                        beta.add(ligne);
                                    }
                                }

                                LinkedList<List> selectDeleted = new LinkedList();
                                for (int i = 0; i < beta.size(); i++) {
                                    // The ";;" replacement runs twice because the regex does not
                                    // overlap. "a;;;b" becomes "a;-;;b" after one pass and
                                    // "a;-;-;b" after two. Removing ",0000;" turns "5,0000;" into
                                    // "5;", and the result is then parsed as a number.
                                    String ligne = beta.get(i).replaceAll(";;", ";-;").replaceAll(";;", ";-;")
                                            .replaceAll(",0000;", ";").replaceAll(" ;", ";");
                                    StringTokenizer st1 = new StringTokenizer(ligne);
                                    String codek = st1.nextToken(";");
                                    String qte = st1.nextToken(";");
                                    Double qd = new Double(qte);
                                    // The quantity is truncated toward zero: "2.9" gives 2. A
                                    // comma decimal other than ",0000" makes new Double throw
                                    // NumberFormatException, which is not caught here.
                                    int qty = qd.intValue();
                                    selectDeleted.add(new List(0, 0, qty, "", codek, "NA"));
                                }
                                String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                        " ", JOptionPane.QUESTION_MESSAGE,
                                        null, // null for icon defaults.
                                        new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON"), l(lang, "V_PROFORMA")}, l(lang, "V_FACTURE"));

                                if (choixx != null) {

                                    if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON")) || choixx.equals(l(lang, "V_PROFORMA"))) {
                                        selectDeleted = sortStockAutomatic(selectDeleted);
                                        getbc(selectDeleted);
                                        setT("", choixx, TARIF, DEPOT);
                                    } else if (setT("", choixx, TARIF, DEPOT)) {

                                        totalprice = 0;
                                        tvaPrice = 0;
                                        for (int i = 0; i < selectDeleted.size(); i++) {
                                            List ligne = selectDeleted.get(i);
                                            String codek = ligne.code;
                                            double qty = ligne.qty;
                                            Product p = database.getProductCodeTarif(codek, TARIF,cashier.db.stat);

                                            if (p != null) {
                                                Product pi = p.clone(qty);
                                                if ((qty > 0) && (pi.currentPrice >= 0)) {
                                                    cashier.add(pi);
                                                } else {
                                                    JOptionPane.showConfirmDialog(frame, l(lang, "V_POSITIVE_VALUE"),
                                                            l(lang, "V_ERROR"),
                                                            JOptionPane.YES_OPTION);
                                                }
                                            }

                                        }

                                        setData();
                                    }

                                }
                            } catch (IOException ex) {

                                database.insertError("" + ex, " upload auto ");

                            }
                        } else if (typefile.toString().equals(l(lang, "V_CLOUD") + " " + l(lang, "V_FILE"))) {
                            String responseserver = "";
                            boolean allowed = true;
                            try {
                                // The response is treated as valid only if it contains ">>>" or
                                // ":::", which are the delimiters splitString2 relies on. Anything
                                // else is shown to the user as an error text.
                                responseserver = readToserver2("get_orders");
                                if (!responseserver.contains(">>>") && !responseserver.contains(":::")) {
                                    allowed = false;
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_ERROR") + " " + l(lang, "V_DE")
                                            + " " + l(lang, "V_DOWNLOAD") + " " + responseserver);
                                }
                                if (responseserver.contains("Invalid Cloud Company/User")) {
                                    allowed = false;
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_NOT_AUTHORISED") + l(lang, "V_ISHYIGA_CLOUD"));
                                }
                            } catch (Exception e) {
                                System.out.println(" " + e);
                                allowed = false;
                                JOptionPane.showMessageDialog(frame,
                                        l(lang, "V_ERROR") + "   " + e);
                            }

                            if (allowed) {
                                LinkedList<List> listfromserver = splitString2(responseserver);
                                // splitString2 returns null when there is no client, when the
                                // client has no matching order, or when the selection is
                                // cancelled.
                                if (listfromserver != null) {
                                    String choixx = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                            " ", JOptionPane.QUESTION_MESSAGE,
                                            null, // null for icon defaults.
                                            new String[]{l(lang, "V_FACTURE"), l(lang, "V_LIVRAISON")}, l(lang, "V_LIVRAISON"));

                                    if (choixx != null) {

                                        if (choixx.equals(l(lang, "V_FACTURE")) || choixx.equals(l(lang, "V_LIVRAISON"))) {
                                            // The cloud path sorts the list but never adds it to
                                            // the cashier or calls getbc. setT receives only the
                                            // document type.
                                            listfromserver = sortStockAutomatic(listfromserver);
                                            setT("", choixx, TARIF, DEPOT);
                                        }
                                    }

                                } else {
                                    JOptionPane.showMessageDialog(frame,
                                            l(lang, "V_CHECK_CONNECTION"));
                                }
                            } else {
                                JOptionPane.showMessageDialog(frame,
                                        l(lang, "V_CHECK_CONNECTION"));

                            }

                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(frame,
                            l(lang, "V_ENDCURRENTINVOICE") + " " + l(lang, "V_DU*") + " :" + TARIF,
                            l(lang, "V_IKIBAZO") + " ! ", JOptionPane.WARNING_MESSAGE);
                }

            }
        });
    }

    LinkedList<List> selectDeleted(LinkedList<String> beta) {
        LinkedList<List> selectDeleted = new LinkedList();
        for (int i = 0; i < beta.size(); i++) {
            // The same normalisation as the local-file branch: empty fields become "-", the
            // ",0000" decimals are removed, and a space before ';' is trimmed.
            String ligne = beta.get(i).replaceAll(";;", ";-;").replaceAll(";;", ";-;").replaceAll(",0000;", ";").replaceAll(" ;", ";");
            StringTokenizer st1 = new StringTokenizer(ligne);
            String codek = st1.nextToken(";");
            String qte = st1.nextToken(";");
            Double qd = new Double(qte);
            int qty = qd.intValue();
            // look up the product by its BUP code
            Product p = cashier.db.getProductCode_bup(codek, "code_bup");

            if (p != null && p.cond_bup > 0) {

                int qte2 = qty / p.cond_bup;

                if (qte2 < 1) {
                    qte2 = 1;
                }
                selectDeleted.add(new List(0, 0, qte2, "", p.code, p.niki_code));
            } else {
                // Unknown codes are kept, not dropped: they are marked " ;INTROUVE" with the raw
                // unit quantity, so the user can see them in later output.
                selectDeleted.add(new List(0, 0, qty, "", codek + " ;INTROUVE", "NA"));
            }
        }
        return selectDeleted;
    }

    /**
     * This overload does the same for an e-commerce order, looked up by NIKI_CODE.
     */
    LinkedList<List> selectDeleted(EETransaction ee) {
        LinkedList<List> selectDeleted = new LinkedList();
        for (int i = 0; i < ee.laCommande.size(); i++) {
            EETransactionList ligne = (EETransactionList) ee.laCommande.get(i);

            // look up the product by its NIKI code
            Product p = cashier.db.getProductCode_bup(ligne.NIKI_CODE, "NIKI_CODE");
            // The guard tests cond_bup, but the division uses PACKAGE. The result is a double, so
            // it is not rounded, and it is floored at 1.
            if (p != null && p.cond_bup > 0) {

                double qte2 = ligne.QUANTITY / p.PACKAGE;

                if (qte2 < 1) {
                    qte2 = 1;
                }
                selectDeleted.add(new List(0, 0, qte2, "", p.code, p.niki_code));
            } else {
                selectDeleted.add(new List(0, 0, ligne.QUANTITY, "", ligne.CODE_ISHYIGA + " ;INTROUVE", ligne.NIKI_CODE));
            }
        }
        return selectDeleted;
    }

    /**
     * The form argument is ignored, and the endpoint is always get_orders. The domain suffix comes
     * from the "extension" setting. soc and user are appended without URL encoding.
     */
    public String readToserver2(String form) throws Exception {
        String dot3 = EagleAutoStartMain.this.getString("extension");

        String url = "http://www.ishyiga" + dot3
                + "/aos/get_orders.php?soc="
                + DbHandler.dbName
                + "&user="
                + umukozimushya.NAMES_ACCOUNT;
        System.out.println("url :" + url);
        return SendLotCloud.kohereza("", url);
    }

    public String readToserverget2(String form, String valuetosend) throws Exception {
        String dot3 = EagleAutoStartMain.this.getString("extension");

        String url = "http://www.ishyiga" + dot3
                + "/aos/" + form + ".php?soc="
                + DbHandler.dbName
                + "&user="
                + umukozimushya.NAMES_ACCOUNT;
        System.out.println(valuetosend);
        System.out.println("url :" + url);
        return SendLotCloud.kohereza(valuetosend, url);
    }

    /**
     * Returns true as soon as any whitespace-separated word appears in both names. "UNIPHARMA" is
     * removed from the left side first, so that word alone never counts as a match.
     */
    public static boolean superSearchCLoudName(String left, String rigth) {
        left = left.replaceAll("UNIPHARMA", "");
        System.out.println(left + " nnnnnnnn " + rigth);

        String[] spL = left.split(" ");
        String[] spR = rigth.split(" ");
        for (String spL1 : spL) {
            for (String spR1 : spR) {
                // Empty tokens, which come from repeated spaces, are excluded so that two names
                // never match on a blank word.
                if (spL1 != null && spL1.equals(spR1) && !spL1.equals("") && !spL1.equals(" ")) {
                    System.out.println(spL1 + " spR1 " + spR1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The response format is blocks separated by ">>>". Each block is "header:::line#line#..." and
     * each line is "price;qty;lot;exp;code".
     */
    public LinkedList<List> splitString2(String tosplit) {
        String[] arraydata = tosplit.split(">>>");
        System.out.println("arraydata.length  "+arraydata.length);
        LinkedList<List>[] listfromserver = new LinkedList[arraydata.length];
        LinkedList<String> depotchoose = new LinkedList();

        Client clicli = getClient3(false);

        if (clicli != null) {

            System.out.println("clicli  " + clicli);

            for (int i = 0; i < arraydata.length; i++) {
                String[] lesdepot = arraydata[i].split(":::");
                // Every block must contain ":::". Otherwise lesdepot[1] throws
                // ArrayIndexOutOfBoundsException, which is not caught.
                String[] araysplited = lesdepot[1].split("#");
                listfromserver[i] = new LinkedList();
                System.out.println(" lesdepot[0] " + lesdepot[0]);
                // Only blocks whose header's first ';' field shares a word with the current
                // client's name are read. Blocks for other clients stay as empty lists.
                if (superSearchCLoudName(clicli.NOM_CLIENT, lesdepot[0].split(";")[0])) {
                    for (String araysplited1 : araysplited) {

                        StringTokenizer st2 = new StringTokenizer(araysplited1);
                        try {
                            System.out.println(!(araysplited1.contains(";-;")) + "  " + "araysplited1" + "araysplited1   " + araysplited1);
                            // Lines that contain an empty field, marked ";-;", are skipped
                            // entirely.
                            if (!(araysplited1.contains(";-;"))) {
                                String sprice = st2.nextToken(";");
                                String sqty = st2.nextToken(";");
                                String slot = st2.nextToken(";");
                                String sexp = st2.nextToken(";");
                                String codek = st2.nextToken(";");

                                int qty = Integer.parseInt(sqty);
                                double price = Double.parseDouble(sprice);
                                System.out.println("codek   " + codek);
                                Product p = cashier.db.getProductCode_bup(codek, "code_bup");
                                System.out.println("pppp   " + p);
                                if (p != null) {
                                    if (p.cond_bup > 0) {

                                        // The package count: qty / cond_bup is integer division,
                                        // so the + 0.99 never rounds up. 25 units with cond_bup 10
                                        // gives 2.99, truncated to 2.
                                        int qte2 = (int) ((qty / p.cond_bup) + 0.99);

                                        if (qte2 < 1) {
                                            qte2 = 1;
                                        }
                                        // The List arguments here are (price, qty, lot, exp,
                                        // code). The same constructor elsewhere takes code and
                                        // niki_code in the last two slots.
                                        listfromserver[i].add(new List(0, price, qte2, slot, sexp, p.code));
                                    } else {
                                        listfromserver[i].add(new List(0, price, qty, slot, sexp, p.code));
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {

                            System.err.println("SHIDA" + araysplited1);

                        }

                    }

                    depotchoose.add(lesdepot[0]);
                }
            }

            if (depotchoose.isEmpty()) {
                JOptionPane.showMessageDialog(null, clicli.NOM_CLIENT + " " + l(lang, "V_EMPTY"));
                return null;
            } else {
                int chosen = -1;
                String s = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT") + " " + l(lang, "V_COMMAND"),
                        "PHARMACY;NUM DOC",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        depotchoose.toArray(),
                        null);

                // The header the user picks is remembered in idcmdfromsever5 so that sendLivCloud
                // can tag the delivery with it. Cancelling returns null.
                for (int i = 0; i < depotchoose.size(); i++) {

                    if (!depotchoose.isEmpty() && depotchoose.get(i).equals(s)) {
                        chosen = i;
                        idcmdfromsever5 = depotchoose.get(i);
                    }
                }
                if (chosen == -1) {
                    JOptionPane.showMessageDialog(null, l(lang, "V_EMPTY"));
                    return null;
                }
                // The index into depotchoose is used directly on listfromserver. That only lines
                // up when every block matched the client; skipped blocks shift the positions.
                return listfromserver[chosen];
            }

        } else {
            JOptionPane.showMessageDialog(null, l(lang, "V_CLIENT_NULL"));
            return null;
        }

    }

    public String sendLivCloud(LinkedList<Product> sendlisttoserver, String nomclient) {
        String doc;
        if (IJISHO.contains(l(lang, "V_FACTURE"))) {
            doc = "FA";
        } else {
            doc = "LV";
        }
        // The header is "orderId;FA|LV;total;lineCount:::". The order id is cleared right after,
        // so a second send carries an empty id.
        String tosend = idcmdfromsever5 + ";" + doc + ";" + totalprice + ";" + sendlisttoserver.size() + ":::";

        idcmdfromsever5 = "";
        for (int i = 0; i < sendlisttoserver.size(); i++) {
            String code = sendlisttoserver.get(i).code;
            double prix = sendlisttoserver.get(i).currentPrice;
            double quantite = sendlisttoserver.get(i).qty;

            // Quantities are converted back to units and prices to unit prices. For example 2
            // packs at 100 with cond_bup 10 becomes 20 units at 10.
            if (sendlisttoserver.get(i).cond_bup != 0) {
                prix = prix / sendlisttoserver.get(i).cond_bup;
                quantite = quantite * sendlisttoserver.get(i).cond_bup;
            }
            String lot = sendlisttoserver.get(i).lot + "";
            String expdate = sendlisttoserver.get(i).exp + "";
            tosend += code + ";" + quantite + ";" + prix + ";" + lot + ";" + expdate + ";" + sendlisttoserver.get(i).code_bup + ";" + sendlisttoserver.get(i).cond_bup + "#";

            System.out.println("sendiiiing    " + tosend);

        }
        try {
            String respsonsesrver = readToserverget2("deliver", "deliver=" + tosend);
            System.out.println("sendiiiing    " + tosend);

            JOptionPane.showMessageDialog(frame,
                    respsonsesrver);
        } catch (Exception e) {

            JOptionPane.showMessageDialog(frame,
                    e + l(lang, "V_CHECK_CONNECTION"));
        }

        return tosend;
    }

    void getbc(LinkedList<List> product) {
        System.out.println("kwandika bc:**" + new Date());
        String andika = "";
        String[] tit = {l(lang, "V_CODE"), l(lang, "V_DESIGNATION"), l(lang, "V_QTE_CMD"), l(lang, "V_QTE_LIVRE"), l(lang, "V_NOMBRE"), l(lang, "V_TOTAL"), "ETA1 ", "BON1", "QTE1", "ETA2 ", "BON2", "QTE2", "ETA3 ", "BON3", "QTE3"};
        System.out.println("size:" + product.size());
        int linge = product.size();
        String[][] s1 = new String[linge + 1][tit.length];
        s1[0] = tit;
        // The loop starts at 1 because row 0 holds the titles. So product.get(0) is never written
        // and the last row of s1 stays null.
        for (int i = 1; i < linge; i++) {
            List d = product.get(i);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit.length];
            sM[0] = d.code;
            sM[1] = d.lot;
            sM[2] = d.qty + "";
            sM[3] = (d.id_invoice) + "";
            int count = 4;
            andika += d.code + ";" + d.lot + ";" + d.qty + ";" + (d.id_invoice) + "\n";
            String[][] s2 = cashier.db.existeCmdEnCours(d.code);
            // Eleven cells come from the first row of existeCmdEnCours (the table columns after
            // QTE_LIVRE). That row must have at least 11 columns.
            for (int j = 0; j < 11; j++) {
                if (s2[0][j] != null) {
                    sM[count] = s2[0][j] + "";
                } else {
                    sM[count] = "";
                }
                count++;
            }
            s1[i] = sM;
        }
        // The same rows are also written as a plain "code;lot;qty;id" text under the name "BL".
        DbHandler.write("BL", andika);
        writeFaile(tit, s1);
    }

}
