package caisse.Import;
import caisse.display.Display;
import caisse.rra.RRA_COMMAND;
import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_REPORT_PLU;
import caisse.rra.RRA_REPORT_X_IMPORT;
import caisse.rra.RRA_REPORT_ZED_IMPORT;
import caisse.rra.RRA_SDC_FAGITURE;

import globalaccount.Account;
import globalaccount.DbhandlerAccount;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

/**
 * Main cashier window of the import point of sale. It wires the options button to a menu of
 * printing, refund, cash-drawer, report and resync actions. Each action is chosen by comparing the
 * selected menu label with the translated text from l(lang, ...).
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    String IJISHO = "FACTURE";
    public static Depot currentDepot = null;
    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private String nom;
    private JButton optionsButton;
    private JTextField texttoBESent = new JTextField();
    public Cashier cashier;
    DbHandler database;
    String Server;
    String dataBase;
    public static String devise = "GHS";
    String dbName;
    public static Account umukozimushya;
    private JList allTiersList = new JList<>();
    public Taxes tax = null;
    LogoFlashPane panel = new LogoFlashPane();
    String[] printOption = {"A4", "EPSON"};
    JPanel frame = new JPanel();
    public static String versionIshyiga = "MAZIYATEKE";

    /**
     * Both values can be changed at runtime from the SLEEPTIME menu entry. They are static, so a
     * change applies to every user of this class, not just this window.
     */
    public static int amasegondaYoKuryama = 500;
    public static int fetchInArrivals = 10;

//    Options
    public void optionsButton() {

        /**
         * It is here where we make required action when user click options button
         * we show user the list of available buttons to choose and execute another action
         */
        optionsButton.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == optionsButton) {
                String nAff = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        new String[]{
                            l(lang, "V_PRINT"),
                            l(lang, "V_REFUND"),
                            l(lang, "V_COPY"),
                            l(lang, "V_X_REPORT"),
                            l(lang, "V_Z_REPORT"),
                            l(lang, "V_PLU_REPORT"),
                            l(lang, "V_VERSION"),
                            l(lang, "E_RETOUR"),
                            l(lang, "V_DEPOSIT") + "  " + l(lang, "V_CAISSE") ,
                            l(lang, "V_RETRAIT") + "  " + l(lang, "V_CAISSE"),                            
                            l(lang, "V_COURANT"),
                            l(lang, "V_TICKET") + "  " + l(lang, "V_CAISSE"),
                            l(Main.lang, "V_CONFIRM_LIV"),
                            l(Main.lang, "V_PRINT") + " " + l(Main.lang, "V_STOCK"),
                            l(Main.lang, "V_DROPBOX_BCP"), "PURCHASE INTERFACE", "SLEEPTIME",
                            l(Main.lang, "V_FAILED") + " " + l(Main.lang, "V_INVOICE")},
                        l(lang, "V_PRINT"));

                if (nAff != null) {
                    
                    if (nAff.equals("PURCHASE INTERFACE")) {
                        JOptionPane.showConfirmDialog(null,"SHOW PURCHASE ");
                    }
                    else if (nAff.equals("SLEEPTIME")) {                     
                        String fata = JOptionPane.showInputDialog("URUYUKI SLEEP TIME", "" + amasegondaYoKuryama);
                        // Integer.parseInt throws on text that is not a number, which leaves
                        // fetchInArrivals unchanged. A successful first parse has already stored
                        // the new sleep time by that point.
                        amasegondaYoKuryama = Integer.parseInt(fata);
                        fata = JOptionPane.showInputDialog("URUYUKI FETCH", "" + fetchInArrivals);
                        fetchInArrivals = Integer.parseInt(fata);
                    } 
                    
                    else if (nAff.equals(l(Main.lang, "V_PRINT") + " " + l(Main.lang, "V_STOCK"))) {
                        Main.currentDepot = (Depot) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), l(lang, "V_DEPOT"),
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                database.getDepot(umukozimushya.AUTO_DEPOT),
                                nom);                        
                        // The stock is reloaded with the chosen depot's tariff and code before it
                        // is printed.
                        setT("", IJISHO, Main.currentDepot.TARIF, Main.currentDepot.CODE_DEPOT);
                        cashier.stock(TARIF);
                        showProduct();
                        database.printStock();
                    } else if (nAff.equals(l(Main.lang, "V_CONFIRM_LIV"))) {
                        Display display = new Display(umukozimushya,Server,dataBase);
                    } else if (nAff.equals(l(Main.lang, "V_DROPBOX_BCP"))) {                      
                        System.out.println("IRINJIYE");
                    } else if (nAff.equals(l(Main.lang, "V_FAILED") + " " + l(Main.lang, "V_INVOICE"))) {
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                        
                            LinkedList<RRA_COMMAND> toSYnc = database.getNotOfficial(hera, geza);

                            // Only invoices between the two chosen times that getNotOfficial
                            // returns are offered for resync. A null or empty result ends the
                            // action silently.
                            if (toSYnc != null && toSYnc.size() > 0) {

                                int n = JOptionPane.showConfirmDialog(EagleAutoStartMain.this.rootPane,
                                        l(lang, "V_DO_YOU_WANT") + " " + l(lang, "V_TO_SYNC") + " " + toSYnc.size() + l(lang, "V_INCOMPLETE") + " " + l(lang, "V_INVOICE"),
                                        l(lang, "V_INVOICE") + "  " + l(lang, "V_TO_SYNC"), JOptionPane.OK_CANCEL_OPTION);
                                // The prompt uses OK_CANCEL_OPTION, so OK returns 0, the same
                                // value as YES_OPTION.
                                if (n == JOptionPane.YES_OPTION) {

                                    for (int i = 0; i < toSYnc.size(); i++) {
                                        RRA_COMMAND rCmd = toSYnc.get(i);
                                        RRA_SDC_FAGITURE fagiture = database.getSDCFagiture(rCmd.KEY_INVOICE);
                                        
                                        System.out.println("ID:"+rCmd.ID_INVOICE);
                                        
                                        // No SDC record exists for this invoice key. The user may
                                        // rebuild one by hand, which needs a client, a date, and
                                        // four amounts that must each parse as doubles. The
                                        // rebuilt record has a null send string and is tied to the
                                        // same KEY_INVOICE.
                                        if (fagiture == null) {                                          
                                            n = JOptionPane.showConfirmDialog(EagleAutoStartMain.this.rootPane,
                                                    						  l(Main.lang, "V_FAILED")+ " "+ rCmd
                                                                                  + l(lang, "V_NO") + " " + l(lang, "V_INVOICE") 
                                                                                  + l(lang, "V_DO_YOU_WANT")  + " "+l(lang, "V_MANUAL_DATA_ENTRY"), "", JOptionPane.OK_CANCEL_OPTION);

                                            if (n == JOptionPane.YES_OPTION) {
                                                String num_client = getClient3(false).NUM_AFFILIATION;
                                                String date = JOptionPane.showInputDialog(l(lang, "V_DATE"), "");
                                                double tot = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_TOTAL"), ""));
                                                String employe = umukozimushya.NAMES_ACCOUNT;
                                                double tva = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_TVA"), ""));
                                                double cash = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_SOLDE"), ""));
                                                double credit = Double.parseDouble(JOptionPane.showInputDialog(l(lang, "V_PAYED"), ""));
                                                String tosend = null;
                                                fagiture = new RRA_SDC_FAGITURE(num_client, date, tot, employe, tva, cash, credit, rCmd.KEY_INVOICE, tosend);
                                            }
                                        }
                                        if (fagiture != null) {
                                            // The SDC record is matched by KEY_INVOICE, so the id
                                            // from the command is copied onto it. The confirmation
                                            // prompts and the update then refer to the same
                                            // invoice id.
                                            fagiture.ID_INVOICE = rCmd.ID_INVOICE;

                                            String total1 = JOptionPane.showInputDialog(l(lang, "V_POUR_FORCE_ENTREZ_LE") + " " + l(lang, "V_TOTAL") + " " + fagiture.ID_INVOICE + " " + fagiture.TOTAL, "0");

                                            String ext = JOptionPane.showInputDialog(l(lang, "V_POUR_FORCE_ENTREZ_LE") + " EXT_DATA " + fagiture.ID_INVOICE, rCmd.EXTERNAL_DATA);
                                            // The external data is accepted only when it splits
                                            // into exactly 7 comma-separated fields. Any other
                                            // count shows V_EXT_NOT_CONFORME and updates nothing.
                                            if (ext.split(",").length == 7) {
                                                // The typed total is compared as text with the
                                                // string form of the double. For a TOTAL of 1500.0
                                                // the user must type "1500.0"; typing "1500" is
                                                // rejected. The dialog pre-fills "0", so the update
                                                // only happens after a deliberate re-entry of the
                                                // total.
                                                if (total1.equals("" + fagiture.TOTAL)) {
                                                    database.updateFailedInvoice(fagiture, ext);
                                                } else {

                                                    JOptionPane.showMessageDialog(texttoBESent, total1 + " " + l(lang, "V_TOTAL") + " " + l(lang, "V_FAILED") + fagiture.TOTAL + "  \n " + rCmd);

                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(texttoBESent, l(lang, "V_EXT_NOT_CONFORME") + ext);
                                            }
                                        }
                                    }
                                }

                            }

                    }
                    // This is a new if chain, not a continuation of the one above. A label handled
                    // there is tested again here, and again in the chain that starts at the
                    // V_PRINT test. Each label matches at most one branch only because the
                    // translated labels differ from one another.
                    if (nAff.equals(l(lang, "V_TICKET") + "  " + l(lang, "V_CAISSE")) && checkPermission2("CAISSE")) {
                        database.printTick();

                    } else if ((nAff.equals(l(lang, "V_VERSION")))) {
                        panel = new LogoFlashPane();

                        JPanel js = new JPanel();
                        js.setLayout(new GridLayout(5, 1, 5, 20));
                        js.add(new JLabel(l(lang, "V_SOFTWARE") + " : ISHYIGA IMPORT"));
                        js.add(new JLabel((l(lang, "V_VERSION") + " : " + tax.getRRA("version"))));
                        js.add(new JLabel("ALGORITHM INCORPORATION RDB 101909872 "));
                        js.add(new JLabel(l(lang, "V_COPYRIGTH") + " :RWC-10000331  " + "RDB" + " \u00a9"));
                        js.add(new JLabel(l(lang, "V_INTELLECTUAL") + "  " + l(lang, "V_PROPERTY") + "  " + l(lang, "V_LAW") + "  " + l(lang, "V_ARTICLE") + " 195, 197"));
                        JPanel pp = new JPanel();
                        pp.setLayout(new GridLayout(1, 2, 5, 20));
                        pp.setPreferredSize(new Dimension(600, 200));
                        pp.add(panel);
                        pp.add(js);

                        // animates the logo while the version dialog is open
                        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

                            @Override
                            protected String doInBackground() throws Exception {
                                panel.win7();
                                return " ";
                            }

                            @Override
                            protected void done() {
                            }

                            @Override
                            protected void process(java.util.List<String> chunks) {
                            }

                        };

                        // The animation runs off the event thread so the version dialog stays
                        // responsive while it plays.
                        worker.execute();

                        worker.addPropertyChangeListener((PropertyChangeEvent evt) -> {
                            if (evt.getPropertyName().equals("progress")) {                                
                            }
                        });

                        JOptionPane.showMessageDialog(null, pp, l(lang, "V_VERSION") + "  " + l(lang, "V_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        // showMessageDialog blocks until the version dialog is closed. Only then
                        // is the logo animation cancelled with an interrupt.
                        worker.cancel(true);

                    } else if (nAff.equals(l(lang, "V_Z_REPORT"))) {
                        String sql = "";
                        String mrcToShow = "";
                        String choix = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                new String[]{l(lang, "V_MRC"), l(lang, "V_EMPLOYE"), l(lang, "V_ALL")},
                                l(lang, "V_FAITES_VOTRE_CHOIX"));

                        if (choix.equals(l(lang, "V_MRC"))) {
                            MRC mrc = (MRC) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"), "",
                                    JOptionPane.QUESTION_MESSAGE,
                                    null, cashier.db.GetMRC("").toArray(),
                                    l(lang, "V_FAITES_VOTRE_CHOIX"));

                            if (mrc != null) {
                                // The MRC value is embedded in the report filter with its single
                                // quotes doubled. Cancelling the MRC choice leaves the filter
                                // empty, which reports every MRC.
                                sql = " AND MRC='" + String.valueOf(mrc.MRC).replace("'", "''") + "' ";
                                mrcToShow = mrc.MRC;
                            }
                        } else if (choix.equals(l(lang, "V_EMPLOYE"))) {

                            cashier.db.allEmploye = DbhandlerAccount.mpaAbakoziBose(cashier.db.stat, cashier.db.conn);
                            String[] emp = new String[cashier.db.allEmploye.size()];
                            for (int i = 0; i < emp.length; i++) {
                                emp[i] = cashier.db.allEmploye.get(i).NAMES_ACCOUNT;
                            }

                            String nom1 = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_NAME"), JOptionPane.QUESTION_MESSAGE,
                                    null, emp,
                                    "");

                            if (nom1 != null) {
                                // This limits the Z report to one employee by name. Cancelling the
                                // choice leaves the filter empty.
                                sql = " AND EMPLOYE='" + nom1.replace("'", "''") + "' ";
                            }

                        } else if (choix.contains(l(lang, "V_ALL"))) {
                            sql = " ";
                        }

                        String hera = JOptionPane.showInputDialog("DATE", DbHandler.todaySingle());
                        DbHandler db = cashier.db;
                        // The single date is widened to the whole day. For a date D, the report
                        // covers D 00:00:00 up to D 23:59:59.
                        String s = hera + " 00:00:00";
                        String s1 = hera + " 23:59:59";
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s2 = "" + tax.getRRA("version");
                        String rra2 = tax.getRRA("mrc");

                        RRA_REPORT_ZED_IMPORT X = new RRA_REPORT_ZED_IMPORT(db, s, s1, rra, rra1, s2, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD, umukozimushya.NAMES_ACCOUNT);
                        new RRA_PRINT2(X.toPrint(sql), DbHandler.rraLOGO);

                    } else if (nAff.equals(l(lang, "V_X_REPORT"))) {
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());

                        DbHandler db = cashier.db;
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s = "" + tax.getRRA("version");
                        String rra2 = tax.getRRA("mrc");
                        RRA_REPORT_X_IMPORT Z = new RRA_REPORT_X_IMPORT(db, hera, geza, rra, rra1, s, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD);
                        new RRA_PRINT2(Z.toPrint(), DbHandler.rraLOGO);

                    } else if (nAff.equals(l(lang, "V_PLU_REPORT"))) {
                        String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                        String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                        DbHandler db = cashier.db;
                        String rra = tax.getRRA("company");
                        String rra1 = tax.getRRA("tin");
                        String s = "" + tax.getRRA("version");
                        String rra2 = tax.getRRA("rtype");
                        RRA_REPORT_PLU x1 = new RRA_REPORT_PLU(db, hera, geza, rra, rra1, s, rra2, Taxes.tvaRateA, Taxes.tvaRateB, Taxes.tvaRateC, Taxes.tvaRateD);
                        new RRA_PRINT2(x1.toPrint(), x1.PLU(), 1, DbHandler.rraLOGO);

                    }
                    // This is the third independent chain. Besides V_PRINT, it also handles the
                    // deposit, withdrawal, copy, refund and return entries.
                    if (nAff.equals(l(lang, "V_PRINT"))) {
                        
                        // permission
                        
                        if (checkPermission2("REPRINT_INV")) {

                        String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"NS", "NR","TS","TR","CS","CR"}, "NS");

                        String ch = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS") ,
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"1. " + l(lang, "V_PAR") + " " + l(lang, "V_GROUPE"),
                                    "2. " + l(lang, "V_PAR") + " " + l(lang, "V_NUMERO"),
                                    "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE")}, "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE"));
                        // Client
                        boolean doIt = false;
                        int ID_INVOICE = 0;
                        Client cliente = null;
                        String sqlClient = "";
                        // When a client is selected in the tiers list, the user can restrict the
                        // invoice list to that client's name.
                        if (allTiersList.getSelectedIndex() != -1) {
                            cliente = (Client) allTiersList.getSelectedValue();
                        }
                        if (cliente != null) {
                            int n = JOptionPane.showConfirmDialog(
                                    frame,
                                    l(lang, "V_VIEW") + " ONLY ?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                    " CHOOSE ",
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                // Single quotes in the client name are doubled for the SQL
                                // literal. For example, O'BRIEN becomes O''BRIEN.
                                sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                            }
                        }

                        List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");

                        // Only a real invoice, one with id_invoice above 0, goes on to printing.
                        // Cancelling the list leaves doIt false.
                        if (inv != null && inv.id_invoice > 0) {
                            ID_INVOICE = inv.id_invoice;
                            doIt = true;
                        }
                        if (doIt) {

                            String PRINT = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                    null, printOption, l(lang, "V_SORTED_DEFAULT"));

                            // The EPSON printer uses the photoCopy routines: R types go to
                            // photoCopyR and all others to photoCopyS. Any other printer choice
                            // goes to the database A4 printers.
                            if (PRINT.equals("EPSON")) {

                                if (NS != null && NS.contains("R")) {
                                    tax.photoCopyR(ID_INVOICE, NS, true);
                                } else {
                                    tax.photoCopyS(ID_INVOICE, NS, true,   0d, 0d);
                                }

                            } else {

                                // The type code is tested by its letters. A code containing R
                                // prints as a sorted refund; a code containing S goes through the
                                // sorted or unsorted path. For example, NS takes the S path and NR
                                // takes the R path.
                                if (NS != null && NS.contains("R")) {
                                    cashier.db.printRetardRRASorted(ID_INVOICE, NS, true, tax);
                                }
                                if (NS != null && NS.contains("S")) {
                                    if (PRINT.equals("A4 NOT SORTED")) {
                                        cashier.db.printRetardRRANotSorted(ID_INVOICE, NS, true, tax);
                                    } else {
                                        cashier.db.printRetardRRASorted(ID_INVOICE, NS, true, tax);
                                    }
                                }

                            }

                        }
                        
                        }else  {
                            JOptionPane.showMessageDialog(null,  l(lang, "V_NOT_AUTHORISED"));
                        }
                    } else if (nAff.equals(l(lang, "V_DEPOSIT") + "  " + l(lang, "V_CAISSE"))) {
                        // The amount is truncated to an int, so 12.9 becomes 12. A negative amount
                        // only shows a warning, and zero changes nothing and logs nothing.
                        int DEPOSIT = (int) getQuantity(l(lang, "V_DEPOSIT"), " ", 0);
                        if (DEPOSIT < 0) {
                            JOptionPane.showConfirmDialog(null, l(lang, "V_POSITIVE_VALUE") + " : " + DEPOSIT,
                                    l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);
                        } else {
                            if (DEPOSIT > 0) {
                                // The in-memory drawer total and the logged movement are updated
                                // together. The log entry records the whole-number amount.
                                Cashier.yose2 +=  (double)DEPOSIT;
                                cashier.db.insertLogin2(nom, l(lang, "V_DEPOSIT"), (int) DEPOSIT, "IMPORTNEW"+versionIshyiga);
                            }
                        }

                    } else if (nAff.equals(l(lang, "V_RETRAIT") + "  " + l(lang, "V_CAISSE"))) {
                        int RETRAIT = (int) getQuantity(l(lang, "V_WITHDRAW"), " ", 0);
                        if (RETRAIT < 0) {
                            JOptionPane.showConfirmDialog(null, l(lang, "V_POSITIVE_VALUE") + " : " + RETRAIT,
                                    l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);

                        } else {
                            // A withdrawal must leave the drawer strictly above zero. With yose2
                            // at 1000, withdrawing 1000 gives 0, which is refused with
                            // V_NOT_ENOUGH_MONEY. Withdrawing 999 is allowed.
                            if (Cashier.yose2 - (double) RETRAIT > 0) {

                                Cashier.yose2 -= (double) RETRAIT;
                                cashier.db.insertLogin2(nom, l(lang, "V_WITHDRAW"), (int) RETRAIT,l(Main.lang, "V_IMPORT_NEW")+versionIshyiga);

                            } else {
                                JOptionPane.showConfirmDialog(null, l(lang, "V_NOT_ENOUGH_MONEY") + " : " + RETRAIT, l(lang, "V_CAISSE"), JOptionPane.OK_OPTION);

                            }

                        }

                    } else if (nAff.equals(l(lang, "V_COPY"))) {

                        String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"NS", "NR"}, "NS");

                        String ch = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, new String[]{"1. " + l(lang, "V_PAR") + " " + l(lang, "V_GROUPE"),
                                    "2. " + l(lang, "V_PAR") + " " + l(lang, "V_NUMERO"),
                                    "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE")}, "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE"));

                        boolean doIt = false;
                        int ID_INVOICE = 0;

                        Client cliente = null;
                        String sqlClient = "";
                        if (allTiersList.getSelectedIndex() != -1) {
                            cliente = (Client) allTiersList.getSelectedValue();
                        }
                        if (cliente != null) {
                            int n = JOptionPane.showConfirmDialog(
                                    frame,
                                    l(lang, "V_VIEW") + " ONLY ?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                    " CHOOSE ",
                                    JOptionPane.YES_NO_OPTION);
                            if (n == JOptionPane.YES_OPTION) {
                                sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                            }
                        }

                        List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                l(lang, "V_IMPRESSION"), JOptionPane.QUESTION_MESSAGE,
                                null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");
                        if (inv != null && inv.id_invoice > 0) {
                            ID_INVOICE = inv.id_invoice;
                            doIt = true;
                        }
                        // Cancelling the NS choice leaves NS null, and nothing is printed.
                        if (doIt && NS != null) {

                            int max = cashier.db.getMaxInvoice(NS);
                            int ref = cashier.db.getRefInvoice(ID_INVOICE);
                            // A copy is allowed only for the latest invoice of the chosen type,
                            // where the max id must equal the chosen id. For NS the invoice must
                            // also have no reference, where getRefInvoice returns -1. NR invoices
                            // skip the reference test.
                            if (NS.equals("NS") && (ref != -1 || max != ID_INVOICE)) {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_LAST_INVOIVE_NOT") + " " + NS, l(lang, "V_ERROR"),
                                        JOptionPane.WARNING_MESSAGE);

                            } else if (NS.equals("NR") && max != ID_INVOICE) {
                                JOptionPane.showMessageDialog(frame, l(lang, "V_LAST_INVOIVE_NOT") + " " + NS, l(lang, "V_ERROR"),
                                        JOptionPane.WARNING_MESSAGE);

                            } else {

                                cashier.db.printRetardRRACOPY(ID_INVOICE, "", umukozimushya, tax.rraClient, NS, tax);

                            }

                        }

                    }
                    else if (nAff.contains(l(lang, "V_COURANT")) ) {
                        // nothing to do for the current option
                    } else if (nAff.equals(l(lang, "E_REFUND"))) {
                        JPanel pw = new JPanel();
                        JPasswordField passwordField = new JPasswordField(10);
                        JLabel label = new JLabel(l(lang, "V_PWD"));
                        pw.add(label);
                        pw.add(passwordField);

                        passwordField.setText("");

                        JOptionPane.showConfirmDialog(null, pw);
                        String motDePasse = passwordField.getText();
                        System.out.println(motDePasse.equals(l(lang, "E_PWD_REFUND_FACTURE")));

                        // Both the refund password and the REFUND permission are needed. If either
                        // is missing, V_NOT_AUTHORISED is shown.
                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_FACTURE"))&& checkPermission2("REFUND")) {

                            String NS = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                    null, new String[]{"NS", "TS"}, "NS");

                            // Refund candidates are always listed by time. Unlike print and copy,
                            // this option is not offered as a choice.
                            String ch = "3. " + l(lang, "V_PAR") + " " + l(lang, "V_HEURE");

                            boolean doIt = false;
                            int ID_INVOICE = 0;

                            Client cliente = null;
                            String sqlClient = "";
                            if (allTiersList.getSelectedIndex() != -1) {
                                cliente = (Client) allTiersList.getSelectedValue();
                            }
                            if (cliente != null) {
                                int n = JOptionPane.showConfirmDialog(
                                        frame,
                                        l(lang, "V_VIEW") + l(lang, "V_ONLY") + "?  " + l(lang, "V_CLIENT") + "  " + cliente.NOM_CLIENT,
                                        l(lang, "V_CHOOSE"),
                                        JOptionPane.YES_NO_OPTION);
                                if (n == JOptionPane.YES_OPTION) {
                                    sqlClient = " AND NAME_CLIENT = '" + String.valueOf(cliente.NOM_CLIENT).replace("'", "''") + "' ";
                                }
                            }

                            List inv = (List) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                    l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                    null, tax.printByChoice(ch, NS, sqlClient).toArray(), "");
                            if (inv != null && inv.id_invoice > 0) {
                                ID_INVOICE = inv.id_invoice;
                                doIt = true;
                            }
                            if (doIt) {

                                if (inv != null) {

                                    String CHOICE = l(lang, "V_ALL");

                                    // Only the FBU currency lets the user choose a partial refund.
                                    // Every other currency always refunds the whole invoice, using
                                    // V_ALL.
                                    if (devise.equals("FBU")) {

                                        CHOICE = (String) JOptionPane.showInputDialog(null, l(lang, "V_OPTIONS"),
                                                l(lang, "V_REFUND"), JOptionPane.QUESTION_MESSAGE,
                                                null, new String[]{l(lang, "V_PARTIEL"), l(lang, "V_ALL")}, l(lang, "V_ALL"));

                                    }

                                    boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);

                                    // Under FBU the already-refunded check is ignored. The refund
                                    // therefore always proceeds, even for an invoice that was
                                    // refunded before.
                                    if (devise.equals("FBU")) {
                                        done = false;
                                    }

                                    // The invoice was already refunded. A second password equal to
                                    // E_PWD_REFUND_MULTIPLE allows one more refund. Any other
                                    // entry ends with V_ALREADY_REFOUNDED.
                                    if (done) {

                                        // The same panel is reused, so a second label and field
                                        // are added to it before it is shown again.
                                        label = new JLabel(l(lang, "V_PWD"));
                                        pw.add(label);
                                        pw.add(passwordField);
                                        passwordField.setText("");

                                        JOptionPane.showConfirmDialog(null, pw);
                                        motDePasse = passwordField.getText();

                                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_MULTIPLE"))) {
                                            done = false;
                                        }

                                    }

                                    if (!done) {
                                        database.annuleV4(ID_INVOICE, nom, tax.rraClient, NS, CHOICE, tax);
                                        // The reservation is cancelled as well only when the
                                        // database name contains HOTEL, in any letter case.
                                        boolean dbZone = DbHandler.dbName.toUpperCase().contains("HOTEL");
                                        System.out.println("HOTELHOTELHOTELHOTEL " + dbZone);
                                        if (dbZone) {
                                            System.out.println("HOTELHOTELHOTELHOTEL ");
                                            database.annuleReservation(ID_INVOICE, tax);
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(texttoBESent, ID_INVOICE + " " + l(lang, "V_ALREADY_REFOUNDED"));
                                    }

                                }
                            }

                        } else {
                            JOptionPane.showMessageDialog(texttoBESent, " " + l(lang, "V_NOT_AUTHORISED"));
                        }

                        // Livraison 
                        if (motDePasse.equals(l(lang, "E_PWD_REFUND_LIV"))) {
                            if (checkPermission2("REFUND")) {
                                String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                                String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                                List li = (List) JOptionPane.showInputDialog(null, l(lang, "V_FAITES_VOTRE_CHOIX"), l(lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null, cashier.db.printByChoiceLiv(hera, geza), "");
                                if (li != null) {
                                    database.annuleLiv(li.id_invoice, nom);
                                }
                            }

                        }
                    } else if (nAff.contains(l(lang, "E_RETOUR"))) {

                        // Returns require the RETOUR permission. Without it, only a warning is
                        // shown.
                        if (checkPermission2("RETOUR")) {
                            String hera = JOptionPane.showInputDialog(l(lang, "V_START_TIME"), DbHandler.startTime());
                            String geza = JOptionPane.showInputDialog(l(lang, "V_END_TIME"), DbHandler.EndTime());
                            List li = (List) JOptionPane.showInputDialog(null, l(lang, "V_FAITES_VOTRE_CHOIX"), l(lang, "V_LIVRAISON"), JOptionPane.QUESTION_MESSAGE, null, cashier.db.printByChoiceLiv(hera, geza), "");
                            if (li != null) {

                                database.bon_retour_liv(li.id_invoice, nom);
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, l(lang, "V_AUTOWARNING"), l(lang, "V_RETOUR"), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
        });

    }
}
