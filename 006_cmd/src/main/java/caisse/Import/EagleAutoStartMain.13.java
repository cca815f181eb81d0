package caisse.Import;

import caisse.Punzer.MYSQL_SERVER_API1;
import caisse.Punzer.StartPunzer;
import caisse.cbs.RRA_MRC_PREPAID_MTN;
import caisse.integration.Db_Integration;
import caisse.integration.Integration;
import caisse.integration.ReadFormat;
import caisse.integration.ReadFormatXml;

import globalaccount.Account;
import globalaccount.GlobalAccount;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Swing frame that offers the import/export formats and runs the chosen one against the shared
 * database, cashier and account fields, which must be set before any action runs.
 */
public class EagleAutoStartMain extends JFrame implements ActionListener {

    public static String TARIF = "GROSSISTE";
    public static String lang = "FRA";
    private JButton IMPORT_EXPORT;
    private JTextField texttoBESent = new JTextField();

    public Cashier cashier;
    DbHandler database;

    String Server, dataBase;
    public static Account umukozimushya;
    public Taxes tax = null;
    LinkedList<ReadFormat> invoices2;

    static int prepaidPortMtn = 0;
    public static int prepaidPortSDC = 0;
    int portNdiho = 0;

    String VCIS_MODEL = "";
    int index = 19;

    public void importExport() {

        IMPORT_EXPORT.addActionListener((ActionEvent ae) -> {
            if (ae.getSource() == IMPORT_EXPORT) {
                System.err.println("  clickedclickedclickedclickedclickedclickedclickedclickedclickedclicked ");
                String[] typecmd = {"1.XLSX DETAIL SAGE EVO", "2.XLSX ONE SAGE EVO", "3.CVS GLOBILL", "4.XLSX ALL SAGE EVO", "5.XLS ONE SAGE X3 PRODUIT", "7.XLS DETAIL SAGE EVO", "8.XLS ALL SAGE EVO", "9.PREBGH", "10.CSV CBS", "11.RUN CBS", "12.WEBSERVICE", "13.REFUND FILE", "14.LIVE BILL RUN", "15.INTEGRATION", "16.PUNZER", "17.XLS ONE SAGE X3 TRANSPORT", "19.BUSHALI"};

                 // The default choice follows the database name; the checks run in order, so a
                 // name containing both TIGO and MTN selects the TIGO entry. Index 16 is the last
                 // entry, "19.BUSHALI".
                 String defaultFormat = typecmd[0];
                if (DbHandler.dbName.contains("bsckol")) {
                    defaultFormat = typecmd[4];
                } else if (DbHandler.dbName.toUpperCase().contains("TIGO")) {
                    defaultFormat = typecmd[8];
                } else if (DbHandler.dbName.toUpperCase().contains("MTN")) {
                    defaultFormat = typecmd[10];
                } else if (DbHandler.dbName.toUpperCase().contains("MTPREPAID")) {
                    defaultFormat = typecmd[11];
                }else if (DbHandler.dbName.toUpperCase().contains("BRALIRWA")) {
                    defaultFormat = typecmd[16];
                }

                System.out.println("NGIYE GU SELECTINGA FILE:" + defaultFormat);

                String typefile = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT") + " :",
                        l(lang, "V_FILE"),
                        JOptionPane.QUESTION_MESSAGE,
                        null, // Use default icon
                        typecmd, // Array of choices
                        defaultFormat);

                integration(typefile);
            }

        });

    }

    public String integration(String typefile) {
        System.out.println("NGIYE GU SELECTINGA FILE:" + typefile);
        // the selection dialog returns null when cancelled
        if (typefile == null) {
            return null;
        }

        // Switch labels must match the menu strings exactly, number prefix included; an entry
        // whose label has no case here falls to the empty default and does nothing.
        switch (typefile) {
            case "14.LIVE BILL RUN":
                Integration.makeLive(database.stat, Integration.kurura(database.stat, database.conn, cashier.ID_COMPANY_BRANCH), database.conn, umukozimushya.NAMES_ACCOUNT);
                break;
            case "9.PREBGH":
                Integration.readPreBGHDB(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF);
                break;
            case "3.CVS GLOBILL":
                String result = Integration.makeGlobillDetails(database.stat, getPath("makeGlobillDetails"), database.conn);
                JOptionPane.showMessageDialog(texttoBESent, result);
                break;
            case "10.CSV CBS":
                String result2 = Integration.makeCBSDetails(database.stat, getPath("makeCbsDetails"), database.conn);
                JOptionPane.showMessageDialog(texttoBESent, result2);
                break;
            case "4.XLSX ALL SAGE EVO":
                invoices2 = Integration.readSage(database.stat, getPath("readSage"), database.conn);
                // Each Sage reader fills invoices2, and the import runs only when the structure
                // check accepts it.
                boolean komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "8.XLS ALL SAGE EVO":
                invoices2 = Integration.readSageXLX2(database.stat, getPath("readSage"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "1.XLSX DETAIL SAGE EVO":
                invoices2 = Integration.readSageUniqueAll(database.stat, getPath("readSageUnique"), database.conn, false);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "7.XLS DETAIL SAGE EVO":
                invoices2 = Integration.readSageUniqueAll(database.stat, getPath("readSageUnique"), database.conn, true);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;    
            case "2.XLSX ONE SAGE EVO":
                invoices2 = Integration.readSageUnique(database.stat, getPath("readSageUnique"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "5.XLS ONE SAGE X3 PRODUIT":
                invoices2 = Integration.readSageUniqueXOLD2(database.stat, getPath("readSageX3"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            // This label is not in the menu list, so it is reached only when integration is called
            // directly with this string; the same holds for cases 20 and 21.
            case "6.XLS ONE SAGE X3 NEW":
                invoices2 = Integration.readSageUniqueX3NEW(database.stat, getPath("readSageX3"), database.conn);
                komeza = Integration.checkSageStructure(invoices2, database.conn, database.stat);
                if (komeza) {
                    importer();
                }
                break;
            case "11.RUN CBS":
                Integration.readcbs(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                break;
            case "13.REFUND FILE":
                String file = getPath("readRefund");
                Integration.refundFile(database.stat, file, database.conn, tax);
                break;
            case "12.WEBSERVICE":
                System.out.println("SIZE YA SDC NI:");
                Integration.readMTNPrepaid(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                System.out.println("SIZE YA SDC NI:");
                LinkedList<RRA_MRC_PREPAID_MTN> sdcs = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                System.out.println("SIZE YA SDC NI:" + sdcs.size());

                for (int i = 0; i < sdcs.size(); i++) {
                    System.out.println("NGARUTSE HEJURU" + i);
                    // The ports are kept in static fields, so after the loop they hold the last
                    // row's values, and with an empty list they keep their earlier values.
                    prepaidPortMtn = sdcs.get(i).ISHYIGA_PORT;
                    prepaidPortSDC = sdcs.get(i).SDC_PORT;
                    new FunguraPort(prepaidPortMtn, prepaidPortSDC);
                    try {
                        // Half a second between rows spaces out the opening of each port pair.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        System.err.println("can't sleep 500" + ex);
                    }
                }
                break;
            case "16.PUNZER":
                try {
                    // A missing or non-numeric punzerSize setting lands in the
                    // NumberFormatException handler and shows an input error instead of starting.
                    int engines = Integer.parseInt(cashier.db.getRRA("punzerSize"));
                    String dbNameSeries = DbHandler.dbName;
                    StartPunzer api = new StartPunzer(engines, dbNameSeries, DbHandler.server, portNdiho, database);
                } catch (NumberFormatException e) {
                    JOptionPane.showMessageDialog(null, l(lang, "V_INPUT_CORRECT"), l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
                }
                break;
            case "19.BUSHALI":

                System.out.println(VCIS_MODEL + " BUSHIHIHIH index " + index);
                    MYSQL_SERVER_API1 apix = new MYSQL_SERVER_API1("localhost", cashier.db, "crystal", portNdiho, tax);
                break;
            case "20.BUSHIDO":

                MYSQL_SERVER_API1 api1 = new MYSQL_SERVER_API1("localhost", cashier.db, "mtn", portNdiho, tax, "MYSQL");
                break;

            case "21.INTEGRATION RESHAPE":
                MYSQL_SERVER_API1 api11 = new MYSQL_SERVER_API1(Server, cashier.db, dataBase, portNdiho, tax, "DERBY");
                break;

            case "15.INTEGRATION":
                System.out.println("INTEGRATION JSON/XML, NEW/OLD FORMAT");
                String choix = (String) JOptionPane.showInputDialog(
                        null,
                        l(lang, "V_SELECT"),
                        l(lang, "V_OPTIONS"),
                        JOptionPane.QUESTION_MESSAGE,
                        null, // Use default icon
                        new String[]{"WEB SERVICE", "FILE"}, // Array of choices
                        0);
                System.out.println("wahisemo " + choix);
                if (choix == null) {
                    break;
                }

                switch (choix) {
                    case "WEB SERVICE":
                        Integration.readMTNPrepaid(DbHandler.server, DbHandler.dbName, database.conn, database.stat, umukozimushya.NAMES_ACCOUNT, TARIF, tax);
                        LinkedList<RRA_MRC_PREPAID_MTN> mSDCS = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                        System.out.println("SIZE YA SDC NI:" + mSDCS.size());

                        for (int i = 0; i < mSDCS.size(); i++) {
                            System.out.println("NGARUTSE HEJURU" + i);
                            prepaidPortMtn = mSDCS.get(i).ISHYIGA_PORT;
                            prepaidPortSDC = mSDCS.get(i).SDC_PORT;
                            new FunguraPort(prepaidPortMtn, prepaidPortSDC);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                System.err.println("can't sleep 500" + ex);
                            }
                        }
                        break;
                    case "FILE":
                        System.out.println("Integration file");
                        LinkedList<RRA_MRC_PREPAID_MTN> sdcs2 = Db_Integration.getRRA_SDC_LIST_MTN_PREPAID(database.stat);
                        // Only the first row is read; an empty list throws here, before the
                        // zero-port check below can run.
                        prepaidPortSDC = sdcs2.get(0).SDC_PORT;
                        System.out.println("PORT SDC_PORT TUGIYEHO NI:" + prepaidPortSDC);
                        // A zero port is only reported; the file flow still goes on to ask for ONE
                        // or GLOBAL.
                        if (prepaidPortSDC == 0) {
                            JOptionPane.showMessageDialog(null, "NO SDC PORT INFO ARE AVAILABLE");
                        }
                        String niba = (String) JOptionPane.showInputDialog(
                                null,
                                l(lang, "V_SELECT"),
                                l(lang, "V_OPTIONS"),
                                JOptionPane.QUESTION_MESSAGE,
                                null, // Use default icon
                                new String[]{"ONE", "GLOBAL"}, // Array of choices
                                0);
                        System.out.println("wahisemo " + niba);
                        if (niba == null) {
                            break;
                        }
                        switch (niba) {
                            case "ONE":
                                ReadFormatXml invoices = Integration.readSageFile(database.stat, getPath("readSage"), database.conn);
                                System.out.println("validate ask");
                                String answer = ReadFormatXml.checkMtnPrepaidStructures(invoices, database.stat, database.conn);
                                // Sale or refund handling runs only when the structure check
                                // returns "OK"; otherwise that check's answer is what gets shown.
                                if (answer.equals("OK")) {
                                    System.out.println("Flag " + invoices.flag);
                                    // A flag that merely contains "Sale" counts as a sale, while
                                    // refund needs the whole flag to equal "REFUND" ignoring case;
                                    // any other flag leaves answer as "OK".
                                    if (invoices.flag != null && invoices.flag.contains("Sale")) {
                                        answer = respondMtnPrePaidWebService(invoices, database);
                                    } else if (invoices.flag != null && invoices.flag.toUpperCase().equals("REFUND")) {
                                        int ID_INVOICE = -1;
                                        ID_INVOICE = Db_Integration.getInvoiceRefence(database.stat, invoices.NUM);
                                        // -1 means no invoice matched invoices.NUM; the answer is
                                        // then a semicolon-separated error line, e.g. "NUM;date;NO
                                        // INVOICE FOUND;ERROR;ref;NO INVOICE TO
                                        // REFUND;0;date;NONE".
                                        if (ID_INVOICE == -1) {
                                            Date date = new Date();
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                            String formatedDate = sdf.format(date);
                                            answer = invoices.NUM + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;" + invoices.REFERENCE_PART + ";NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";

                                        } else {
                                            // The refund is applied only when no earlier refund is
                                            // found; a repeat only logs V_ALREADY_REFUNDED, and
                                            // both paths then read back the stored web refund
                                            // answer.
                                            boolean done = VoirFichier.getRefundId(database.stat, ID_INVOICE);
                                            if (!done) {
                                                DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, "NS", "ALL", database.conn, database.stat, database.statDraft, tax);
                                            } else {
                                                DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFUNDED", database.conn);

                                            }

                                            DbHandler db = cashier.db;
                                            answer = DbHandler.getWebRefund(invoices.NUM, database.stat);

                                        }
                                    }
                                }
                                JOptionPane.showMessageDialog(null, answer);
                                break;
                            case "GLOBAL":
                                System.out.println("GLOBAL");
                                break;
                            default:
                                break;

                        }
                    // Both the inner switch on "ONE"/"GLOBAL" and the case "FILE" fall through
                    // into this empty default, so control goes on to the break of case 15.
                    default:

                }

                break;

            default:

        }
        return null;
    }

    /**
     * Checks the permission against the cached account, and on a miss reloads the account from the
     * database once before refusing, so newly granted rights apply without logging in again.
     */
    public boolean checkPermission2(String Permission) {
        System.out.println(Permission + " umukozi.AUTHORISATION  " + umukozimushya.AUTHORISATION);
        System.out.println(Permission + " umukozi.AUTO_DEPOT  " + umukozimushya.AUTO_DEPOT);
        boolean check = umukozimushya.AUTHORISATION.contains(Permission);
        if (!check) {
            // The reload replaces the shared static account, which other screens also read.
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, cashier.db.stat, cashier.db.conn);
            check = umukozimushya.AUTHORISATION.contains(Permission);

            if (!check) {
                JOptionPane.showMessageDialog(rootPane, Permission + l(lang,"V_NOT_AUTHORISED "), l(lang,"V_ACCESS_DENIED"), - 1);
            }
        }

        return check;
    }

    /**
     * Static form of checkPermission2 that takes its own statement and connection and shows a
     * fixed English message; it also replaces the shared account on reload.
     */
    public static boolean checkPermission(String Permission, Statement state, Connection conn) {

        System.out.println(Permission + " umukozi.AUTHORISATION  " + umukozimushya.AUTHORISATION);
        System.out.println(Permission + " umukozi.AUTO_DEPOT  " + umukozimushya.AUTO_DEPOT);
        boolean check = umukozimushya.AUTHORISATION.contains(Permission);
        if (!check) {
            umukozimushya = GlobalAccount.GufataUmukozi(umukozimushya.ID_ACCOUNT, umukozimushya.PWD_ACCOUNT, state, conn);
            check = umukozimushya.AUTHORISATION.contains(Permission);

            if (!check) {
                JOptionPane.showMessageDialog(null, Permission + " NOT AUTHORISED ", "ACCESS DENIED", -1);
            }
        }

        return check;
    }

}
