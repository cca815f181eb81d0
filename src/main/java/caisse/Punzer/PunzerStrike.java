/*
 * Runs a background worker that pulls queued requests from the master database, checks their
 * format, turns each into a sale, refund or proforma through the integration and database helpers,
 * and writes back each result other than ERROR. The full constructor starts the worker thread at
 * once, after setting the fields it reads. Each item goes through readXMLJSON, then processOne5,
 * then StartPunzer.updateResponse2, and batches come from getList with this worker's mode.
 * Progress goes to the shared text area and standard output.
 */
package caisse.Punzer;

import caisse.Import.DbHandler;
import caisse.Import.Main;
import caisse.Import.Taxes;
import caisse.Import.VoirFichier;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormatXml;
import caisse.mailing.SendMail;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

public class PunzerStrike {

    Connection connection;
    Connection connMaster;

    String IP;
    int port;
    int mod;
    /**
     * Recipient and subject prefix for the interrupt alert in hit2; the catch-all alert there uses
     * its own literal values.
     */
    public static String emails = "punzer-alerts@mail.example";
    public static String company = "CLIENTCO";
    /**
     * Current batch; it is reassigned after each pass instead of being modified while iterated.
     */
    LinkedList<ReceivedSage> laListe;
    String report = "";
    JTextArea txt1;
    Taxes tax;
    DbHandler db;
    /**
     * Stores only tax and the text area and starts no thread, so laListe, the connections and db
     * stay null.
     */
    public PunzerStrike(Taxes tax, JTextArea txt1) {
        this.tax = tax;
        this.txt1 = txt1;
    }

    public PunzerStrike(Connection conn, Connection connMaster, String IP, LinkedList<ReceivedSage> laListe, int mod, int port, JTextArea txt1, Taxes tax,DbHandler db) {
        this.connection = conn;
        this.connMaster = connMaster;
        this.IP = IP;
        this.mod = mod;
        this.txt1 = txt1;
        this.port = port;
        this.laListe = laListe;
        this.db=db;

        // The thread uses the tax argument directly; this constructor never assigns it to the tax
        // field.
        Thread t = new Thread(()
                -> {
            hit2(tax);
        });
        t.start();

    }

    /**
     * Loops over successive batches; the catch below stops the loop and sends an alert instead
     * of restarting.
     */
    void hit2(Taxes tax) {
        System.out.println(" laList.size() " + laListe.size());

        try {
            while (true) {
            String response = "";
            for (ReceivedSage sunika : laListe) {

                // A format failure marks the request FORMAT in the master table and skips
                // processing for that item.
                boolean doit = readXMLJSON(sunika, txt1);
                if (!doit) {

                    dbHandlerPunzer.setSyncStatus(connMaster, sunika.id_string, "FORMAT");

                    continue;
                }

                // processOne5 returns ERROR for format failures, unmatched flags and early SQL
                // failures; any other non-null string, including a validation message or a
                // structure-check result, is stored through updateResponse2.
                response = processOne5(sunika, connection, connMaster, port, tax,db);

                txt1.append("\n Response; " + port + ";" + response);
                System.out.println("\n Response;" + port + ";" + response);

                if (response != null) {

                    if (!response.equals("ERROR")) {
                        //then update data
                        StartPunzer.updateResponse2(sunika, response, connMaster);
                    }
                }

            }

            // The next batch is fetched only after every item of the current one is handled, so
            // one slow request holds up the rest.
            laListe = getList(mod, connMaster);
            txt1.append(" \n " + port + " hiting next laliste " + laListe.size());
            // Polls every 10 seconds until work arrives; an interrupt sends an alert and leaves
            // the wait, and the next batch still runs.
            while (laListe.isEmpty()) {
                try {

                    txt1.append(" \n la liste is empty waiting 10 secs " + port);
                    System.out.println("la liste is empty waiting 10 secs " + port);
                    Thread.sleep(10000);
                    laListe = getList(mod, connMaster);
                } catch (InterruptedException ex) {
                    new SendMail(emails,
                            company + " - PUNZER ERROR",
                            "IKIBAZO: " + ex, company
                    );
                    break;
                }
            }

            }

        } catch (Throwable t) {

            System.err.println("Throwable "+t);
            new SendMail("punzer-alerts@mail.example",
                    "CLIENTCO - PUNZER ERROR",
                    "IKIBAZO: " +  t, "CLIENTCO"
            );

        }
    }

    /**
     * Returns true for JSON payloads without checking them; JSON is recognised only by that exact
     * opening text, so JSON with other spacing or key order goes to the XML checker. For XML,
     * XmlToIshyiga.xmlChecked decides. xm is null only when doit is true, so the failure line
     * always has a checker to read the error from.
     */
    static boolean readXMLJSON(ReceivedSage sunika, JTextArea txt1) {
        System.out.println("-------> nakuruye " + sunika.num);

        XmlToIshyiga xm=null;
        boolean doit=true;
        if (!sunika.string_recieved.contains("{\"GRP\":[{\"ID\":\"1\",\"FLD\":[{")) {
            xm = new XmlToIshyiga(sunika.string_recieved);
            doit = xm.xmlChecked();

        } else {
            System.out.println("jjjjjjj ssssssssssssoooooooooooon");
        }

        txt1.append("\n xm.xmlChecked() " + doit);

        

        if (!doit) {
            txt1.append("\n Failed to perform  " + sunika.id_string + " " + xm.error);
        }

        return doit;

    }

    /**
     * Passes this worker's mode to getClientRequestOne; hit calls that query directly.
     */
    private LinkedList<ReceivedSage> getList(int mod, Connection connMaster) {
        return dbHandlerPunzer.getClientRequestOne(mod, connMaster);

    }

    /**
     * Recursive form of the loop in hit2: processes the batch, refetches, and calls itself when
     * the new batch is non-empty; when it is empty it sleeps 10 seconds and calls itself,
     * repeating after each return. Interrupts are only logged.
     */
    void hit(Taxes tax) {
        System.out.println(" laList.size() " + laListe.size());
        for (ReceivedSage sunika : laListe) {
            boolean doit = readXMLJSON(sunika, txt1);
            if (!doit) {
                dbHandlerPunzer.setSyncStatus(connMaster, sunika.id_string, "FORMAT");
                continue;
            }
            String response = processOne5(sunika, connection, connMaster, port, tax,db);

            txt1.append("\n Response; " + port + ";" + response);
            System.out.println("\n Response;" + port + ";" + response);

            if (response != null) {

                if (!response.equals("ERROR")) {
                    //then update data
                    StartPunzer.updateResponse2(sunika, response, connMaster);
                }
            }

        }

        laListe = dbHandlerPunzer.getClientRequestOne(mod, connMaster);
        txt1.append(" \n " + port + " hiting next laliste " + laListe.size());
        if (!laListe.isEmpty()) {

            hit(tax);
        } else {

            while (true) {
                try {
                    txt1.append(" \n la liste is empty waiting 15 secs " + port);
                    Thread.sleep(10000);
                    hit(tax);
                } catch (InterruptedException ex) {
                    Logger.getLogger(PunzerStrike.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
    }

    /**
     * Parses the stored payload and dispatches on its flag: Sale is matched case-sensitively by
     * contains, REFUND case-insensitively by contains, PROFORMA case-insensitively by equality,
     * and a null or other flag keeps the ERROR default. Sale, full refund and proforma results get
     * ;0 appended, a partial refund gets ;reference. An SQLException is printed and whatever
     * signature is set by then is returned.
     */
    public String processOne5(ReceivedSage sunika, Connection conn, Connection connMaster, int port, Taxes tax,DbHandler db) {
        String signature = "ERROR";

        try {
            try (Statement statTwo = conn.createStatement();
                    Statement statOne = conn.createStatement()) {

                // A null result or missing NUM means the payload could not be mapped; it is marked
                // FORMAT and ERROR is returned, so the caller stores nothing.
                ReadFormatXml invoices2 = Integration.readXMLformat(statOne, sunika.string_recieved, conn, true);

                if (invoices2 == null || invoices2.NUM == null) {
                  dbHandlerPunzer.setSyncStatus(connMaster, sunika.id_string, "FORMAT");
                  return signature;
                }
                System.out.println(invoices2.valid + "~~" + invoices2.errorMessage);
                // An invalid invoice returns its error message in place of a signature, and the
                // caller stores that message as the response.
                if (!invoices2.valid) {

                    signature = invoices2.errorMessage;

                    return signature;

                }

                txt1.append("\n Treating " + invoices2.NUM + ". Request:" + invoices2.INVATI);

                String response = ReadFormatXml.checkMtnPrepaidStructures(invoices2, statOne, conn);
                txt1.append("\n Check Stru " + response + ". Port: " + port);

                // At this point response always holds the structure-check result, and anything
                // other than OK is returned unchanged.
                if (!response.equals("OK")) {

                    return response;

                }

                if (invoices2.flag != null && invoices2.flag.contains("Sale")) {

                    //yaguze
                     dbHandlerPunzer.setStatusCall(sunika.id_string,"PROCESSING", connMaster);
                    // The request is marked PROCESSING in the master table before the invoice is
                    // created.
                    signature = StartPunzer.processInvoiceFinal2(invoices2, port, statOne, conn, tax,db) + ";0";

                } else if (invoices2.flag != null && invoices2.flag.toUpperCase().contains("REFUND")) {
                    //Reba mbere

                    int ID_INVOICE = Db_Integration.getInvoiceRefence(statOne, invoices2.NUM);

                    // -1 means no original invoice exists, so the reply is built here; with NUM
                    // INV7 and reference R1 it reads INV7, the time, NO INVOICE FOUND, ERROR, R1,
                    // NO INVOICE TO REFUND, 0, the time again and NONE, joined by semicolons.
                    if (ID_INVOICE == -1) {

                        Date date = new Date();
                        // Pattern h is the 1-12 hour with no AM/PM marker, so 15:05:09 prints as
                        // 3:05:09.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                        String formatedDate = sdf.format(date);

                          String  msg = invoices2.NUM + ";"+formatedDate+";NO INVOICE FOUND;ERROR;" + invoices2.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";

                        signature = msg;

                    } else {
                        dbHandlerPunzer.setStatusCall(sunika.id_string,"PROCESSING", connMaster);
                        // Partial refund runs only when getRefundIdRef returns false for this
                        // reference, otherwise a V_ALREADY_REFUNDED error row is inserted; either
                        // way the stored partial refund is read back and the reference appended.
                        if (invoices2.flag.toUpperCase().contains("PARTIAL")) {
                            System.out.println("ref ref " + invoices2.REFERENCE_PART);
                            boolean done = VoirFichier.getRefundIdRef(statOne, ID_INVOICE, invoices2.REFERENCE_PART);
                            if (!done) {
                                DbHandler.annuleV4SilentPartlyPunzer(ID_INVOICE,  Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "PARTIAL", conn, statOne, invoices2, invoices2.REFERENCE_PART, tax, port);

                            } else {
                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", conn);
                            }

                            signature = DbHandler.getWebRefundPart(invoices2.NUM, statOne, invoices2.REFERENCE_PART) + ";" + invoices2.REFERENCE_PART;
                        } else {
                            // Same pattern for a full refund: refund when getRefundId returns
                            // false, otherwise log V_ALREADY_REFUNDED, then read the refund back.
                            boolean done = VoirFichier.getRefundId(statOne, ID_INVOICE);

                            if (!done) {
                                DbHandler.annuleV4SilentPunzer(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, Main.tax.rraClient, "NS", "ALL", conn, statOne, statTwo, tax, port);

                            } else {
                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", conn);
                            }

                            signature = DbHandler.getWebRefund(invoices2.NUM, statOne) + ";0";
                        }

                    }

                } else if (invoices2.flag != null && invoices2.flag.toUpperCase().equals("PROFORMA")) {
                    System.out.println("CIS KORA PROFO");
                    signature = StartPunzer.respondProfoWebService(invoices2, port, statOne, conn, tax) + ";0";
                    // response here is still the structure-check result, always OK at this point,
                    // not the proforma signature.
                    System.out.println("PROFORMA YARANGIYE " + response);

                }

            }
        } catch (SQLException ex) {
            System.err.println("SQLException  "+ex);
        }

        return signature;

    }

}
