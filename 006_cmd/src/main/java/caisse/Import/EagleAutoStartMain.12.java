package caisse.Import;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormat;
import caisse.integration.ReadFormatXml;
import caisse.rra.RRA_PRINT2;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public class EagleAutoStartMain extends JFrame implements ActionListener {

    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";

    private String nom;
    private double totalprice;
    private double tvaPrice;
    private JTextField texttoBESent = new JTextField();
    public Cashier cashier;
    DbHandler database;
    Container content;
    public static String devise = "GHS";
    String dbName;
    public Taxes tax = null;
    public static JProgressBar pbWorker2;//progress bar of the import
    private JLabel lblWorker;
    LinkedList<ReadFormat> invoices2;
    double sageTotal2 = 0;
    int maxNumber = 0;
    public static int prepaidPortSDC = 0;

    String VCIS_MODEL = "";

    /**
     * Imports the loaded invoice lines in the background, grouping the lines
     * that share an invoice number into one proforma.
     */
    public void importer() {

        SwingWorker<LinkedList<Lot>, String> worker = new SwingWorker<LinkedList<Lot>, String>() {
            @Override
            protected LinkedList<Lot> doInBackground() throws Exception {
                // Kept in a field so process() can show "RESULT i /maxNumber" on the label.
                maxNumber = invoices2.size();
                double timeTake = ((maxNumber * 1500) / 360000d);
                System.out.println(maxNumber + " iiiiiii111112iiiiiiiiiiii ");

                // Throws if no invoice lines are loaded; the first line's invoice number and
                // client seed the grouping before the loop starts.
                String currentInvoice = invoices2.getFirst().invoice;
                totalprice = 0;
                tvaPrice = 0;
                System.out.println(" iiiiiii22222iiiiiiiiiiii ");

                LinkedList<Product> productList2 = new LinkedList<Product>();
                Client client = Db_Integration.getClientCompte2(invoices2.getFirst().numTier, "", cashier.db.statDraft, cashier.db.connDraft);
                System.out.println(invoices2.size() + " invoices2.size() ");

                String ref = "" + currentInvoice;

                System.out.println(maxNumber + " iiiiiiiiiiiiiiiiiii " + ref);
                int i = 0;
                String list = "";
                sageTotal2 = 0;
                ReadFormat rf = null;
                // Lines must arrive ordered by invoice number: a proforma is written each time the
                // number changes, so the same number appearing twice in separate runs gives two
                // proformas.
                for (; i < maxNumber; i++) {

                    System.out.println(ref + " iiiiiiiiiiiiiiiiiii " + i);
                    {
                        rf = invoices2.get(i);
                        try {
                            if (rf.invoice.equals(currentInvoice)) {

                                Product prod = Db_Integration.getProductByName(rf.description, cashier.db.statDraft);
                                // A missing product only shows a dialog from the worker thread;
                                // the null is still passed on to addProductInList and appended to
                                // the list text.
                                if (prod == null) {
                                    JOptionPane.showMessageDialog(null, l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + l(lang, "V_EXITING_ITEM_NOT_FOUND") + rf.description);
                                }
                                productList2 = addProductInList(productList2, prod, rf);
                                list += "\n " + prod;
                            } else {
                                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                                Invoice current = new Invoice(0, rf.date, totalprice, nom, "", tvaPrice, 0, '0', "", "OK", "NON", "NON", "A FAIRE", "PROFORMA", "" + ref, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, devise, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
                                sageTotal2 += totalprice;

                                totalprice = 0;
                                tvaPrice = 0;

                                // i is at least 1 here because line 0 always matches the seed
                                // invoice; the check stops an empty first group from being
                                // written.
                                if (i > 0) {
                                    cashier.EndProformaSilent5(current, tax);
                                }

                                // Half a second pause between proformas, so a file of N invoices
                                // takes at least N/2 seconds longer.
                                Thread.sleep(500);

                                //CLeaning the list
                                productList2 = new LinkedList<Product>();
                                // The line that changed the invoice number opens the new group, so
                                // it is added here rather than skipped.
                                Product prod = Db_Integration.getProductByName(rf.description, cashier.db.statDraft);
                                if (prod == null) {
                                    JOptionPane.showMessageDialog(null, l(lang, "V_FATAL_ERROR") + " " + l(lang, "V_BASKETFINISH") + " " + l(lang, "V_EXITING_ITEM_NOT_FOUND") + rf.description);
                                }
                                productList2 = addProductInList(productList2, prod, rf);
                                list += "\n " + prod;

                                // The client is looked up by account number first, then by name;
                                // if both fail the error handler is told to continue and client
                                // stays null for this group.
                                client = Db_Integration.getClientCompte2(rf.numTier, "", cashier.db.statDraft, cashier.db.conn);
                                //Verify if the client number exist
                                if (client == null) {
                                    client = Db_Integration.getClientName2(rf.nomTier, cashier.db.statDraft);
                                    if (client == null) {
                                        Integration.errorHandler(rf.numTier + l(lang, "V_NOT") + " " + l(lang, "V_FOUND") + " " + rf.nomTier, "CONTINUE", 2);
                                    }
                                }
                                // On a database whose name contains BSC2, invoice numbers without
                                // "INV" get a payable-by date in the reference.
                                if (!(rf.invoice.contains("INV")) && DbHandler.dbName.toUpperCase().contains("BSC2")) {
                                    ref = rf.invoice + " PAYABLE BY " + giraItarikiNeza(rf.date);
                                } else {
                                    ref = rf.invoice;
                                }
                                currentInvoice = rf.invoice;

                                list = "";
                            }
                        } catch (HeadlessException | InterruptedException e) {
                            System.out.println(rf + "  d " + e);
                        }

                        //Set process
                        setProgress(100 * i / maxNumber);
                        publish(i + "");

                    }
                }
                String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
                System.out.println(dbName + "ddddddddddddddddddddddddd" + ref);
                if (!(rf == null)) {

                    // Here ref already holds the number of the last group, and on BSC2 it may
                    // already carry the payable-by text; if it has no "INV" the suffix is added
                    // again.
                    if (!(ref.contains("INV")) && DbHandler.dbName.toUpperCase().contains("BSC2")) {
                        ref = ref + " PAYABLE BY " + giraItarikiNeza(rf.date);
                    }
                }
                System.out.println("ddddddddddddddddddddddddd");
                if (!(rf == null)) {
                    // Writes the last group, which the loop never closes because no number change
                    // follows it.
                    if (i > 0) {
                        Invoice current = new Invoice(0, rf.date, totalprice, nom, "", tvaPrice, 0, '0', "", "", "NON", "NON", "A FAIRE", "PROFORMA", "" + ref, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, devise, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
                        sageTotal2 += totalprice;

                        totalprice = 0;
                        tvaPrice = 0;
                        System.out.println("   " + i);

                        cashier.EndProformaSilent5(current, tax);
                    }
                }

                //set progress bar in final for 100%
                setProgress(100 * i / maxNumber);
                publish(i + "");
                return null;
            }

            @Override
            protected void done() {

                // The line count is the number of imported lines, not of proformas; the total is
                // the sum of every group's totalprice.
                String resultat = l(lang, "V_IMPORT_REPORT") + "\n" + l(lang, "V_LINES_ENTERED") + invoices2.size() + "\n" + l(lang, "V_TOTAL_AMOUNT") + RRA_PRINT2.setVirgule(sageTotal2, 1, 0.005);
                JOptionPane.showMessageDialog(texttoBESent, resultat);
            }

            @Override
            protected void process(java.util.List<String> chunks) {

                String latestResult = chunks.get(chunks.size() - 1);

                lblWorker.setText(" RESULT " + latestResult + " /" + maxNumber);
            }

        };
        worker.execute();
        lblWorker.setText(" RUNNING");
        // Registered after execute(), so progress events fired before this line is reached are not
        // shown on the bar.
        worker.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("progress")) {
                    pbWorker2.setValue((Integer) evt.getNewValue());
                }
            }
        });

    }

    /**
     * Accepts any value Integer.parseInt accepts, including a leading minus sign.
     */
    boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
        } catch (NumberFormatException exc) {
            return false;
        }
        return true;
    }

    /**
     * Builds and issues an invoice for one web-service sale unless a response already exists for
     * this key and number. Returns that response, or "" when none is found.
     */
    public String respondMtnPrePaidWebService(ReadFormatXml xmlFormat, DbHandler db) {

        int fact = -1;
        totalprice = 0;
        tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<Product>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", db.stat, null);
        String response = "";

        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            // Each product is looked up by code at the TARIF price level, then given the tax code
            // from the request.
            Product prod = cashier.db.getProductCodeTarif(productfromweb.code, TARIF, db.stat);
            prod.tva = productfromweb.tva;
            // The incoming quantity is divided by the package size and cut to an integer, for
            // example 25 units with cond_bup 12 gives 2.
            if (prod.cond_bup != 0) {
                prod.qty = (int) productfromweb.qty / prod.cond_bup;
            } else {
                prod.qty = (int) productfromweb.qty;
            }
            System.out.println(prod + " ++1+++++++++++++++++ " + prod.qty + " ++1+++++++++++++++++ " + prod.cond_bup);
            productList2 = addProductInList(productList2, prod, productfromweb);
        }

        System.out.println("NINJIYEMO MURI PROFORMA 1");

        String responseTransaction = null;

        // A flag with neither "Sale" nor "Refund" leaves responseTransaction null, so a new
        // invoice is still made.
        if (xmlFormat.flag.contains("Sale")) {
            responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat, xmlFormat.SALFCY, cashier.db.connDraft);
        } else if (xmlFormat.flag.contains("Refund")) {
            responseTransaction = DbHandler.getWebRefund(xmlFormat.EXT_KEY, db.stat);

        }

        System.out.println("NINJIYEMO MURI PROFORMA 2");
        // An existing response for the key means it was already processed, so it is returned
        // without issuing the invoice again.
        if ((!(responseTransaction != null)) && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            String MODE = "FACTURE CASH";
            // Credit sales skip the whole issuing block below, so for a new credit request no
            // invoice is made and "" is returned.
            if (xmlFormat.CREDIT != 0) {
                MODE = "FACTURE CREDIT";
            } else {
                System.out.println("NINJIYE KURI BPCINV null" + (xmlFormat.BPCINV != null));
                System.out.println("NINJIYE KURI BPCINV length" + (xmlFormat.BPCINV.length()));
                System.out.println("NINJIYE KURI BPCINV xmlFormat" + (isInteger(xmlFormat.BPCINV)));

                // A TIN is kept only if it is exactly nine characters and parses as an int;
                // otherwise it is blanked and written to a timestamped file under ERROR/.
                if ((xmlFormat.BPCINV != null) && (xmlFormat.BPCINV.length() == 9) && (isInteger(xmlFormat.BPCINV))) {
                    System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);
                    client.TAX_NUMBER = xmlFormat.BPCINV;
                } else {
                    // an invalid TIN is cleared and logged
                    System.out.println("NINJIYE KURI andika");
                    client.TAX_NUMBER = "";
                    System.out.println("NINJIYE KURI andika");
                    DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date()).getTime() + "errorTin.txt");

                }
                System.out.println("NINJIYE KURI CURRENT");
                Invoice current = new Invoice(0, Cashier.getDate(), totalprice, xmlFormat.SALFCY, "", tvaPrice, 0, '0', MODE, xmlFormat.EXT_KEY, "NON", "NON", "A FAIRE", "INVOICE", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", TARIF, xmlFormat.EXCHANGE_RATE, xmlFormat.CUR, 0, Main.DEPOT, "DIRECT SALE", xmlFormat.INVATI, 0, productList2, client, footer);
                totalprice = 0;
                tvaPrice = 0;
                System.out.println("NINJIYE KURI ENDINVOICE");
                // fact stays -1 unless this line runs; printing happens only when it changed.
                fact = Cashier.EndInvoiceSilent2(cashier.db, current, true, prepaidPortSDC, tax, true);
                System.out.println("NINJIYE KURI ENDINVOICE");
                // Read back after issuing so the caller gets the stored response, not one built
                // here.
                responseTransaction = DbHandler.getWebResponse(xmlFormat.EXT_KEY, xmlFormat.NUM, db.stat, xmlFormat.SALFCY, cashier.db.connDraft);

            }
        } else {
            System.out.println("---------wagombaga gusiba----------" + response);

        }
        if (responseTransaction != null) {
            System.out.println(DbHandler.dbName + "UZIKO MURI PROFO HARIMOOOOOOO+" + fact + "+OOOOOOOOOOOO:" + responseTransaction);
            if (!(fact == -1)) {
                System.out.println("FFFFFFFFFILE NAME " + xmlFormat.FILE_NAME);
                // The silent print runs only on a database whose name contains RADIANT.
                if (DbHandler.dbName.contains("RADIANT")) {
                    cashier.db.printRetardRRASortedSilent(fact, "NS", xmlFormat.FILE_NAME, tax);
                }
            }
            return responseTransaction;
        }
        return "";
    }

    /**
     * Same flow as respondMtnPrePaidWebService, but it records a proforma instead of an invoice,
     * and only when the flag is exactly PROFORMA, ignoring case.
     */
    public String respondProfoWebService(ReadFormatXml xmlFormat, Statement state) {

        int fact = -1;
        totalprice = 0;
        tvaPrice = 0;
        LinkedList<Product> productList2 = new LinkedList<Product>();
        Client client = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, null);
        String response = "";

        boolean stocknisawa = true;
        for (int i = 0; i < xmlFormat.productilst.size(); i++) {
            Product productfromweb = xmlFormat.productilst.get(i);
            Product prod = this.cashier.db.getProductCodeTarif(productfromweb.code, TARIF, state);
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
        // With any other flag profo stays null, so a proforma is still created below.
        if (xmlFormat.flag.toUpperCase().equals("PROFORMA")) {
            profo = DbHandler.getWebResponseProfo(xmlFormat.EXT_KEY, xmlFormat.NUM, state);
        }
        System.out.println("NINJIYEMO MURI PROFORMA 2");
        if ((!(profo != null)) && stocknisawa) {
            System.out.println("NINJIYEMO MURI PROFORMA");
            String[] footer = {"", "", "", "", "", "", "", "", "", "", "", ""};
            System.out.println("NINJIYE KURI BPCINV null" + (xmlFormat.BPCINV != null));
            System.out.println("NINJIYE KURI BPCINV length" + (xmlFormat.BPCINV.length()));
            System.out.println("NINJIYE KURI BPCINV xmlFormat" + (isInteger(xmlFormat.BPCINV)));

            if ((xmlFormat.BPCINV != null) && (xmlFormat.BPCINV.length() == 9) && (isInteger(xmlFormat.BPCINV))) {
                System.out.println("NDIMO MURI KURI BPCINV" + xmlFormat.BPCINV);
                client.TAX_NUMBER = xmlFormat.BPCINV;
            } else {
                // an invalid TIN is cleared and logged
                System.out.println("NINJIYE KURI andika");
                client.TAX_NUMBER = "";
                System.out.println("NINJIYE KURI andika");
                DbHandler.andika(client.toString2() + " TIN FORMAT ERROR " + xmlFormat.BPCINV, "ERROR/" + (new Date()).getTime() + "errorTin.txt");

            }
            System.out.println("NINJIYE KURI CURRENT");
            Invoice current = new Invoice(0, xmlFormat.INVDAT, totalprice, nom, "", tvaPrice, 0, '0', "", "OK", "NON", "NON", "A FAIRE", "PROFORMA", xmlFormat.NUM, "NON", "CURRENT TIMESTAMP", "GROSSISTE", 1, xmlFormat.CUR, 0, "GROSSISTE", "", 0, 0, productList2, client, footer);
            totalprice = 0;
            tvaPrice = 0;
            System.out.println("NINJIYE KURI ENDPROFORMA");
            // The returned id is turned into its proforma number so that cleanList can work on
            // that proforma.
            fact = Cashier.EndProformaWebSilent5(cashier.db, current, tax);
            String num_fact = cashier.db.getNumFact("PROFORMA", fact, "ID_PROFORMA");
            System.out.println(num_fact);

            cashier.cleanList("PROFORMA", num_fact);
            System.out.println("NINJIYE KURI ENDPROFORMA");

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
     * Opens a chooser at the folder stored under info and saves the folder the user ends in for
     * next time.
     */
    String getPath(String info) {
        JFileChooser chooser = new JFileChooser();
        String path = Db_Integration.getString(info, database.stat);
        System.out.println(path);
        chooser.setCurrentDirectory(new File(path));

        int returnVal = chooser.showOpenDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println(l(lang, "V_OPEN") + " " + l(lang, "V_FILE") + chooser.getSelectedFile().getName());
        }
        path = chooser.getCurrentDirectory() + "";
        // Throws if the dialog is cancelled, since no file is selected; the "\\" separator is
        // Windows-only.
        String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
        System.out.println(s);
        Db_Integration.updateLive(info, path, database.conn);

        return s;
    }

    private void autoStartIntegration(int index) {
        System.out.println(VCIS_MODEL + " INNNNNNNNNNNNNNNNNNNNNN index " + index);
        // The position in this list is the index, not the leading number: 6 and 18 are missing, so
        // index 5 is "7.XLS DETAIL SAGE EVO".
        String[] typecmd = {
            "1.XLSX DETAIL SAGE EVO",
            "2.XLSX ONE SAGE EVO",
            "3.CVS GLOBILL",
            "4.XLSX ALL SAGE EVO",
            "5.XLS ONE SAGE X3 PRODUIT",
            "7.XLS DETAIL SAGE EVO",
            "8.XLS ALL SAGE EVO",
            "9.PREBGH",
            "10.CSV CBS",
            "11.RUN CBS",
            "12.WEBSERVICE",
            "13.REFUND FILE",
            "14.LIVE BILL RUN",
            "15.INTEGRATION",
            "16.PUNZER",
            "17.XLS ONE SAGE X3 TRANSPORT",
            "19.BUSHALI",
            "20.BUSHIDO",
            "21.INTEGRATION RESHAPE"
        };

        integration(typecmd[index]);
    }
}
