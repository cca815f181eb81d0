/*
 * Sends XML payloads to a remote service and fetches transactions back, each call going through
 * Igicu with a service tag and a branch id or link. Most methods then log the exchange to a
 * timestamped .xml file in the CERCLE folder through write and getTime. They either return the raw
 * response or parse it into EETransaction objects, directly or through zoseCmdZifunguye. No
 * exception leaves the methods that catch: send methods return an error text, fetch methods return
 * null or an empty list, and getMaxLive returns 10000000.
 */
package ecommerce;

import HTTP_URL.Igicu;

import i_m_e.Ishyiga_structure_ime;

import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedList;

public class Ecommerce {

    /**
     * Sends the stock text unchanged under tag E_CCE_SEND_STOCK. On any exception the caller gets
     * a string beginning KoherezaUbubiko ERROR instead of a response, so success must be judged
     * from the returned text.
     */
    public static String KoherezaUbubiko(String leStock, String ID_COMPANY_BRANCH) {
        String valueToSend
                = "" + leStock;
        try {
            String response = Igicu.kohereza("E_CCE_SEND_STOCK", ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(leStock + "\n" + response, "CERCLE", "E_CCE_SEND_STOCK_" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "KoherezaUbubiko ERROR " + ex;
        }
    }

    /**
     * Same as KoherezaUbubiko, but the caller picks the service tag; the log file name is always
     * INSERT_STOCK_STORE followed directly by the time, whatever tag is used.
     */
    public static String KoherezaUbubikoLive(String leStock, String ID_COMPANY_BRANCH, String tag) {
        String valueToSend
                = "" + leStock;
        try {
            String response = Igicu.kohereza(tag, ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(leStock + "\n" + response, "CERCLE", "INSERT_STOCK_STORE" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "KoherezaUbubiko ERROR " + ex;
        }
    }

    /**
     * Sends through Igicu.koherezaGRA to the given link instead of a tag and branch, and logs
     * under the same INSERT_STOCK_STORE name as KoherezaUbubikoLive.
     */
    public static String KoherezaUbubikoSecuredLive(String leStock, String link) {
        String valueToSend
                = "" + leStock;
        try {
            String response = Igicu.koherezaGRA(link, valueToSend);
            Ecommerce.write(leStock + "\n" + response, "CERCLE", "INSERT_STOCK_STORE" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "KoherezaUbubiko ERROR " + ex;
        }
    }

    public static int getMaxLive(String table, String ID_CLIENT, String ID_COMPANY_BRANCH) {
        // The payload has no opening request or header tag and ends with their closing tags, like
        // the uwayisabye-based payloads further down.
        String valueToSend
                = "<ID_CLIENT>" + ID_CLIENT + "</ID_CLIENT>\n"
                + "<INVOICE_TYPE>" + table + "</INVOICE_TYPE>        \n"
                + "</header>\n"
                + " </request>";
        try {
            String response = Igicu.kohereza("GET_TRANSACTION_LAST_STORE", ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(valueToSend + "\n" + response, "CERCLE", "GET_TRANSACTION_LAST_STORE" + Ecommerce.getTime() + ".xml");
            // A missing or non-numeric MAX_ID_INVOICE value makes parseInt throw, which lands in
            // the catch and yields 10000000, just as a failed call does.
            String maxIdInvoice = Igicu.getTagValue("MAX_ID_INVOICE", response);
            System.out.println("ecommerce.Ecommerce.getMaxLive()  " + maxIdInvoice);
            return Integer.parseInt(maxIdInvoice);
        } catch (Exception ex) {
            System.err.println("getMaxLive ERROR " + ex);
            return 10000000;
        }
    }

    /**
     * Same pattern as KoherezaUbubikoLive with a caller-chosen tag, logging under
     * PUSH_TRANSACTION_STORE_NEW.
     */
    public static String KoherezaTransactionLive(String leStock, String ID_COMPANY_BRANCH, String tag) {
        String valueToSend
                = "" + leStock;
        try {
            String response = Igicu.kohereza(tag, ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(leStock + "\n" + response, "CERCLE", "PUSH_TRANSACTION_STORE_NEW" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "KoherezaTransactionLive ERROR " + ex;
        }
    }

    /**
     * Fixed tag PUSH_EXPENSES_STORE; the error text begins KoherezaExpensesLive ERROR.
     */
    public static String KoherezaExpensesLive(String leStock, String ID_COMPANY_BRANCH) {
        String valueToSend
                = "" + leStock;
        try {
            String response = Igicu.kohereza("PUSH_EXPENSES_STORE", ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(leStock + "\n" + response, "CERCLE", "PUSH_EXPENSES_STORE" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "KoherezaExpensesLive ERROR " + ex;
        }
    }

    /**
     * Serializes the transaction with koraUrutondeXml and sends it to the branch held in its
     * ID_COMPANY_BRANCH_UBYAKA field, so that field must be set before calling. The tag also
     * prefixes the log file name.
     */
    public static String KoherezaTransaction(EETransaction laCommande, String tag) {
        String laCmd = laCommande.koraUrutondeXml();
        String valueToSend
                = "" + laCmd;
        try {
            String response = Igicu.kohereza(tag, laCommande.ID_COMPANY_BRANCH_UBYAKA, valueToSend);
            Ecommerce.write(valueToSend + "\n" + response, "CERCLE", tag + "_" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "ERROR " + ex;
        }
    }

    /**
     * Sends an already built payload under EE_CCE_SEND_ITEMS; failures come back as ERROR followed
     * by the exception.
     */
    public static String KoherezaIbicuruzwa(String valueToSend, String ID_COMPANY_BRANCH_UBYAKA) {
        try {
            String response = Igicu.kohereza("EE_CCE_SEND_ITEMS", ID_COMPANY_BRANCH_UBYAKA, valueToSend);
            Ecommerce.write(valueToSend + "\n" + response, "CERCLE", "EE_CCE_SEND_ITEMS_" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            return "ERROR " + ex;
        }
    }

    /**
     * uwayisabye must hold the request up to the header's content, since only </header></request>
     * is appended. Returns null both when the call or parsing fails and when the parsed
     * transaction has an empty laCommande, so callers cannot tell the two cases apart.
     */
    public static EETransaction GusabaIcyatanzweGifunguye(String ID_COMPANY_BRANCH, String uwayisabye) {
        String valueToSend = uwayisabye + "</header></request>";
        try {
            String response = Igicu.kohereza("EE_CCE_GET_DELIVERY", ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(valueToSend + "\n" + response, "CERCLE", "EE_CCE_GET_DELIVERY_" + Ecommerce.getTime() + ".xml");
            EETransaction ee = new EETransaction(response, "<header>");
            if (ee.laCommande.isEmpty()) {
                return null;
            } else {
                return ee;
            }
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
            return null;
        }
    }

    /**
     * Unlike the single-item fetches, failures here return an empty list rather than null, because
     * ees is only replaced after the call and parsing succeed. The log writes the response before
     * the request.
     */
    public static LinkedList<EETransaction> GusabaTransZoseZifunguye(String ID_COMPANY_BRANCH, String uwayisabye, String tag) {
        LinkedList<EETransaction> ees = new LinkedList<>();
        String valueToSend = uwayisabye + "</header></request>";
        try {
            String response = Igicu.kohereza(tag, ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", tag + "_" + Ecommerce.getTime() + ".xml");
            ees = zoseCmdZifunguye(response, "<response>");
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
        }
        return ees;
    }

    /**
     * Same body as GusabaTransZoseZifunguye with a caller-chosen tag; the two differ only by name.
     */
    public static LinkedList<EETransaction> GusabaDeliveryZoseZifunguye(String ID_COMPANY_BRANCH, String uwayisabye, String tag) {
        LinkedList<EETransaction> ees = new LinkedList<>();
        String valueToSend = uwayisabye + "</header></request>";
        try {
            String response = Igicu.kohereza(tag, ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", tag + "_" + Ecommerce.getTime() + ".xml");
            ees = zoseCmdZifunguye(response, "<response>");
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
        }
        return ees;
    }

    public static LinkedList<EETransaction> GusabaDeliveryZoseZifunguye(String ID_COMPANY_BRANCH, String uwayisabye) {
        LinkedList<EETransaction> ees = new LinkedList<>();
        String valueToSend = uwayisabye + "</header></request>";
        // This overload always sends with an empty tag, so its log file name begins with an
        // underscore.
        String tag = "";
        try {
            String response = Igicu.kohereza(tag, ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", tag + "_" + Ecommerce.getTime() + ".xml");
            ees = zoseCmdZifunguye(response, "<response>");
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
        }
        return ees;
    }

    public static LinkedList<EETransaction> GusabaTransZoseZifunguye(String ID_COMPANY_BRANCH, String uwayisabye) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Fixed tag EE_CCE_GET_PATIENT_FILE; unlike the other fetches, the exchange is not written to
     * a log file.
     */
    public static LinkedList<EETransaction> GusabaTransPatientFile(String ID_COMPANY_BRANCH, String uwayisabye) {
        LinkedList<EETransaction> ees = new LinkedList<>();
        String valueToSend = uwayisabye + "</header></request>";
        try {
            String response = Igicu.kohereza("EE_CCE_GET_PATIENT_FILE", ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            ees = zoseCmdZifunguye(response, "<response>");
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
        }
        return ees;
    }

    /**
     * Builds one EETransaction per piece, parsing each with <header> as its marker, and never
     * returns null.
     */
    public static LinkedList<EETransaction> zoseCmdZifunguye(String xml, String headerTag) {
        LinkedList<EETransaction> trans = new LinkedList<>();
        System.out.println("trabs +++ " + xml);

        // each transaction is closed by its own </response>
        String[] spList = xml.split("</response>");
        System.err.println("  [] spList " + spList.length);
        for (int i = 0; i < spList.length; i++) {
            EETransaction ee = new EETransaction(spList[i], "<header>");
            trans.add(ee);
        }
        return trans;
    }

    /**
     * Same flow as GusabaIcyatanzweGifunguye, but with tag EE_CCE_GET_TRANSACTION and the response
     * logged before the request.
     */
    public static EETransaction GusabaTransImweZifunguye(String ID_COMPANY_BRANCH, String uwayisabye) {
        String valueToSend = uwayisabye + "</header></request>";
        try {
            String response = Igicu.kohereza("EE_CCE_GET_TRANSACTION", ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", "EE_CCE_GET_TRANSACTION_" + Ecommerce.getTime() + ".xml");
            EETransaction ee = new EETransaction(response, "<header>");
            if (ee.laCommande.isEmpty()) {
                return null;
            } else {
                return ee;
            }
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
            return null;
        }
    }

    /**
     * Fetches one record under EE_GET_ODT_NEW; an empty laCommande or any failure returns null.
     */
    public static EETransaction GusabaOdtImwe(String ID_COMPANY_BRANCH, String uwayisabye) {
        String valueToSend = uwayisabye + "</header></request>";
        System.err.println(">>>>>>>>>>>>>>>>" + valueToSend);

        try {
            String response = Igicu.kohereza("EE_GET_ODT_NEW", ID_COMPANY_BRANCH, valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", "EE_GET_ODT_NEW" + Ecommerce.getTime() + ".xml");
            EETransaction ee = new EETransaction(response, "<header>");
            if (ee.laCommande.isEmpty()) {
                return null;
            } else {
                return ee;
            }
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
            return null;
        }
    }

    public static EETransaction GusabaOdtImwe2(String ID_COMPANY_BRANCH, String uwayisabye) {
        String valueToSend = uwayisabye + "</header></request>";
        System.err.println(">>>>>>>>>>>>>>>>" + valueToSend);

        try {

            // Does not use kohereza: posts the payload through Ishyiga_structure_ime.testWeb to
            // the address Igicu.urutambi gives for erx_url, then logs and parses exactly as
            // GusabaOdtImwe does.
            String response = Ishyiga_structure_ime.testWeb(Igicu.urutambi("erx_url"), valueToSend);
            System.out.println("response  " + response);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", "EE_GET_ODT_NEW" + Ecommerce.getTime() + ".xml");
            EETransaction ee = new EETransaction(response, "<header>");
            if (ee.laCommande.isEmpty()) {
                return null;
            } else {
                return ee;
            }
        } catch (Exception ex) {
            System.out.println(" is null GusabaTransImweZifunguye " + ex);
            return null;
        }
    }

    /**
     * Sends only the closing header and request tags, so CMD alone selects what the service
     * returns. CMD also names the log file, and null comes back on failure.
     */
    public static String GusabaGlobalCMD(String ID_COMPANY_BRANCH,String CMD) {
        String valueToSend = "</header></request>";
        try {
            String response = Igicu.kohereza(CMD, ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", CMD + "_" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            System.err.println("Gusaba CMD " + ex);
            return null;
        }
    }

    /**
     * Creates the folder if needed, then overwrites fileName inside it, joined to the folder with
     * a backslash. IO errors are printed and swallowed, so a failed log never changes the caller's
     * network result.
     */
    public static void write(String valueToWrite, String path, String fileName) {

        makeFolder(path);
        File f = new File(path + "\\" + fileName);
        try {
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(valueToWrite);
                System.out.println("writen");
            } catch (IOException ex) {
                System.err.println(" write file IOException " + ex);
            }
        } catch (HeadlessException e) {
            System.err.println(" write file HeadlessException " + e);
        }
    }

    /**
     * Returns true whether or not mkdir succeeds, and false only when something is thrown. mkdir
     * creates a single level, so dirName's parent must already exist.
     */
    static boolean makeFolder(String dirName) {
        try {
            File dir = new File(String.valueOf(dirName));
            if (!dir.exists()) {
                dir.mkdir();
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Builds a stamp year_month_day_HHMMSS, padding each part below 10 with a leading zero; for
     * example hour 9, minute 5, second 2 give 090502.
     */
    public static String getTime() {
        Date toDay = new Date();
        String year;
        String mounth;
        String dd;
        String hh;
        String mm;
        String ss;
        // Date.getYear counts from 1900, so subtracting 100 and adding 2000 gives the full year.
        // getMonth counts from 0, hence the +1 below.
        year = "" + (2000 + (toDay.getYear() - 100));
        if ((toDay.getMonth() + 1) < 10) {
            mounth = "0" + (toDay.getMonth() + 1);
        } else {
            mounth = "" + (toDay.getMonth() + 1);
        }
        if (toDay.getDate() < 10) {
            dd = "0" + toDay.getDate();
        } else {
            dd = "" + toDay.getDate();
        }
        if (toDay.getHours() < 10) {
            hh = "0" + toDay.getHours();
        } else {
            hh = "" + toDay.getHours();
        }
        if (toDay.getMinutes() < 10) {
            mm = "0" + toDay.getMinutes();
        } else {
            mm = "" + toDay.getMinutes();
        }
        if (toDay.getSeconds() < 10) {
            ss = "0" + toDay.getSeconds();
        } else {
            ss = "" + toDay.getSeconds();
        }

        // Logs written within the same second get the same stamp, so a second log with the same
        // name prefix in that second overwrites the first.
        return year + "_" + mounth + "_" + dd + "_" + hh + mm + ss;
    }

    /**
     * Closes the caller's payload with </header></request> and sends it under
     * E_CCE_ORDER_COMFIRMED. The log file is named after the branch id instead of the tag, and
     * null signals failure.
     */
    public static String GusubizaGlobalCMDStatus(String valueToSend, String ID_COMPANY_BRANCH) {
        valueToSend = valueToSend + "</header></request>";

        try {
            String response = Igicu.kohereza("E_CCE_ORDER_COMFIRMED", ID_COMPANY_BRANCH, valueToSend);
            Ecommerce.write(response + "\n" + valueToSend, "CERCLE", ID_COMPANY_BRANCH + "_" + Ecommerce.getTime() + ".xml");
            return response;
        } catch (Exception ex) {
            System.err.println("Gusubiza CMD " + ex);
            return null;
        }
    }

}
