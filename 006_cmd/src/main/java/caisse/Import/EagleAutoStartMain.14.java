package caisse.Import;
import caisse.cbs.RRA_MTN_PREPAID_INTERFACE;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormat;
import caisse.integration.ReadFormatXml;

import globalaccount.Account;
import globalaccount.GlobalAccount;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class EagleAutoStartMain extends JFrame implements ActionListener {

     public static String lang = "FRA";
    public Cashier cashier;
    DbHandler database;
    public static Account umukozimushya;
    public Taxes tax = null;
    String TIME = "";

    public static String versionIshyiga = "MAZIYATEKE";

    LinkedList<ReadFormat> invoices2;
    class FunguraPort {

        ServerSocket serverSocket;
        int prepaidPort = 0;
        Socket socket = null;
        int numberOfRequest = 0;

        public FunguraPort(int prepaidPort, int ishyigaPort) {

            if (this.prepaidPort != prepaidPort) {
                this.prepaidPort = prepaidPort;
                try {

                    System.out.println("PORT ISHYIGA_PORT TUGIYEHO NI:" + prepaidPort);
                    System.out.println("PORT SDC_PORT TUGIYEHO NI:" + ishyigaPort);
                    RRA_MTN_PREPAID_INTERFACE.txt1.append("\n LISTENING TO PORT " + prepaidPort);
                    serverSocket = new ServerSocket(this.prepaidPort);
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            umvaSocket(serverSocket);
                        }
                    });
                    t.start();
                } catch (IOException e) {
                    if (e.toString().contains("Address already in use")) {
                        JOptionPane.showMessageDialog(null, l(lang, "V_PORT_AREADY_IN") + "!\n" + l(lang, "V_LOGIN_WITH_DIFFERENT"));
                    }
                    System.out.println("YAMENEKEYE KURI" + e);
                }
            }
        }

        void umvaSocket(ServerSocket serverSocket) {

            System.out.println("kereya indi");
            try {
                while (true) {
                    socket = serverSocket.accept();
                    if (socket != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                        String xmlRecieved = "", receivedLine = "";

                        // a request ends with a line holding the NASOJE marker
                        while (!receivedLine.contains("NASOJE")) {
                            receivedLine = br.readLine();
                            xmlRecieved = xmlRecieved + receivedLine;
                        }
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n receivedLine " + receivedLine);
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n" + (numberOfRequest++) + ". Request:" + xmlRecieved);
                        System.out.println("Message received from client isxmlRecieved " + xmlRecieved);

                        String response = "No result", sdc = "";
                        System.out.println("sdc id request");
                        sdc = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ",
                                TIME, " ", "N", "S", 0, cashier.db.stat);
                        System.out.println("sdc resp " + sdc);
                        if (sdc != null && !sdc.equals("") && !sdc.contains("ERROR")) {
                            if (!xmlRecieved.contains("<ZREPORT>")) {
                                ReadFormatXml invoices2 = Integration.readXMLformat(database.stat, xmlRecieved, database.conn, true);
                                if (invoices2.valid) {
                                    response = ReadFormatXml.checkMtnPrepaidStructures(invoices2, database.stat, database.conn);
                                    if (response.equals("OK")) {
                                        tax.rraClient.employe = invoices2.SALFCY;
                                        if (invoices2.flag != null && invoices2.flag.contains("Sale")) {
                                            response = respondMtnPrePaidWebService(invoices2, database) + ";0";

                                        } else if (invoices2.flag != null && invoices2.flag.toUpperCase().contains("REFUND")) {
                                            int ID_INVOICE = -1;
                                            ID_INVOICE = Db_Integration.getInvoiceRefence(database.stat, invoices2.NUM);
                                            if (ID_INVOICE == -1) {
                                                Date date = new Date();
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                                String formatedDate = sdf.format(date);
                                                response = invoices2.NUM + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;" + invoices2.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";

                                            } else {
                                                String flag = invoices2.flag.toUpperCase();
                                                if (flag.contains("PARTIAL")) {
                                                    System.out.println("ref ref " + invoices2.REFERENCE_PART);
                                                    boolean done = VoirFichier.getRefundIdRef(database.stat, ID_INVOICE, invoices2.REFERENCE_PART);
                                                    if (!done) {
                                                        DbHandler.annuleV4SilentPartly(ID_INVOICE, umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "PARTIAL", database.conn, database.stat, database.statDraft, invoices2, invoices2.REFERENCE_PART, tax);
                                                    } else {
                                                        DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);
                                                    }
                                                    DbHandler db = cashier.db;
                                                    response = DbHandler.getWebRefundPart(invoices2.NUM, database.stat, invoices2.REFERENCE_PART) + ";" + invoices2.REFERENCE_PART;

                                                } else {
                                                    boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);
                                                    if (!done) {
                                                        DbHandler.annuleV4Silent(ID_INVOICE, umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "ALL", database.conn, database.stat, database.statDraft, tax);
                                                    } else {
                                                        DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);
                                                    }
                                                    DbHandler db = cashier.db;
                                                    response = DbHandler.getWebRefund(invoices2.NUM, database.stat) + ";0";

                                                }

                                            }
                                        } else if (invoices2.flag != null && invoices2.flag.toUpperCase().equals("PROFORMA")) {
                                            System.out.println("CIS KORA PROFO");
                                            response = respondProfoWebService(invoices2, database.stat) + ";0";
                                            System.out.println("PROFORMA YARANGIYE");
                                        }
                                    }
                                } else {
                                    response = invoices2.errorMessage;
                                }
                            } else {
                                String date = ReadFormatXml.substringBetween(receivedLine, "<DATE>", "</DATE>");
                                System.out.println("z date " + date);
                                response = tax.rraClient.sendRequestDefault("ZREPORT REQUEST", date, " ",
                                        TIME, " ", "N", "S", 0, cashier.db.stat);
                                System.out.println("Check z resp: " + response);

                            }

                        }

                        OutputStream os = socket.getOutputStream();
                        OutputStreamWriter osw = new OutputStreamWriter(os);
                        BufferedWriter bw = new BufferedWriter(osw);
                        bw.write(response+"\n");
                        RRA_MTN_PREPAID_INTERFACE.txt1.append("\n Response:" + response);
                        System.out.println("Message sent to the client is " + response);
                        bw.flush();
                    }
                }
            } catch (IOException ex) {
                System.out.println("ERROR NI " + ex);
            } finally {
                try {

                    socket.close();
                } catch (Exception e) {
                    System.err.println("gufunga socket" + e);
                }
            }

        }
    }

    public void disposeTHis() {
        dispose();
    }

    public static EagleAutoStartMain startMain(int id, int pwd, int choice_index, String serv, String dataBase, String trois, String eigth, String VCIS_MODEL, int portndiho, boolean setVisibleON) {
        try {
            Cashier cashier = new Cashier(id, serv, dataBase, trois);

            Account umukozi = GlobalAccount.GufataUmukozi(id, pwd, cashier.db.stat, cashier.db.conn);

            if (umukozi == null) {
                return null;
            }
            System.out.println("1 choice_index  " + choice_index);
            cashier.db.insertLogin2(umukozi.NAMES_ACCOUNT, "IN", 0.0, "EAGLE"+versionIshyiga);
            System.out.println("1");
            boolean isahaOk = cashier.db.isahaOk(umukozi.NAMES_ACCOUNT);
            System.out.println("2" + isahaOk);
            if (!isahaOk) {
                cashier.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "in", 0.0, "EAGLE FORCAGE !ISAHA"+versionIshyiga);
                return null;
            }
            System.out.println("ready to diploy");
            return new EagleAutoStartMain(umukozi, cashier, serv, dataBase, trois, choice_index, VCIS_MODEL, portndiho, setVisibleON);
        } catch (Throwable e) {
            System.out.println(e);
        }
        return null;
    }

    public static int amasegondaYoKuryama = 500;
    public static int fetchInArrivals = (int) (10);

    public static EagleAutoStartMain startMainBushali(int id, int pwd, String serv, String dataBase, String trois, String eigth, String VCIS_MODEL, int portndiho,
            boolean webDBisMysql, String apiDBname, String apiUser, String apiPassword, String apiHost, int NODE, boolean setVisibleON, int UMUBARE_WINZUKI) {
        fetchInArrivals = (10 * UMUBARE_WINZUKI);
        try {
            Cashier cashier = new Cashier(id, serv, dataBase, trois);

            Account umukozi = GlobalAccount.GufataUmukozi(id, pwd, cashier.db.stat, cashier.db.conn);

            if (umukozi == null) {
                return null;
            }
            cashier.db.insertLogin2(umukozi.NAMES_ACCOUNT, "IN", 0.0, "EAGLE"+versionIshyiga);
            boolean isahaOk = cashier.db.isahaOk(umukozi.NAMES_ACCOUNT);
            if (!isahaOk) {
                cashier.db.insertLogin2(umukozimushya.NAMES_ACCOUNT, "in", 0.0, "EAGLE FORCAGE !ISAHA"+versionIshyiga);
                return null;
            }
            return new EagleAutoStartMain(umukozi, cashier, serv, dataBase, trois, VCIS_MODEL, portndiho, webDBisMysql, apiDBname, apiUser, apiPassword, apiHost, NODE, setVisibleON, UMUBARE_WINZUKI);
        } catch (Throwable e) {
            System.out.println(e);
        }
        return null;
    }
}
