/*
 * Compares invoices listed in the first sheet of an .xlsx file with the invoices recorded in a
 * Derby database, and resends mismatched ones through RRA_SDC_SOFT.sendToSDCSOFT. getXlsFile turns
 * each row into a ToRepush through getPush and tracks the lowest and highest invoice number in the
 * static id_invoiceMin and maxInvoice. lesTrous then widens maxInvoice from the database and
 * places the records in an array indexed by invoice number. cisTrous fills in the database side of
 * that array, and pushUnsent compares each slot and resends mismatches. connecting must run first,
 * because checkMaxCis and cisTrous query through the shared static Statement stat.
 */
package ebm.rra.repush;

import ebm.sdc.rra2.RRA_RECEIVED_PACKAGE;
import ebm.sdc.rra2.RRA_SDC_SOFT;
import ebm.sdc.rra2.RraSoftIshyiga;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MakeRepush {

    /**
     * Returns -1 for text that is not an integer, for example "" or "12a". getXlsFile uses that
     * value to drop the row.
     */
    public static int in(String entier) {
        int get = -1;
        try {
            get = Integer.parseInt(entier);
        } catch (NumberFormatException e) {
            System.err.println(entier + " not a number " + e);
        }
        return get;
    }

    /**
     * Returns -1 when the text is not a number, after printing the error.
     */
    public static double dou(String entier) {
        double get = -1;
        try {
            get = Double.parseDouble(entier);
        } catch (NumberFormatException e) {
            System.err.println(entier + " not a number " + e);
        }
        return get;
    }

    public static ToRepush[] lesTrous() {
        String fileName = JOptionPane.showInputDialog(" EXCEL 20010 > FILE NAME", "filename.xlsx");
        LinkedList<ToRepush> ishyiga = getXlsFile(fileName);
        System.out.println("scm.size()  " + ishyiga.size());
        System.out.println("maxInvoice  " + maxInvoice);

        // Must follow getXlsFile, because its query filters on the id_invoiceMin that getXlsFile
        // sets.
        checkMaxCis();
        System.out.println("checkMaxCis  " + maxInvoice);

        System.out.println("minInvoice  " + id_invoiceMin);
        // Sized so that index maxInvoice is valid. For example, sheet invoices 1000 to 1200 and a
        // database maximum of 1250 give 1251 slots, and every index below 1000 stays null.
        ToRepush[] scm = new ToRepush[maxInvoice + 1];
        for (int i = 0; i < ishyiga.size(); i++) {
            ToRepush rp = ishyiga.get(i);
            // When two rows share a cisNumber, the later row overwrites the earlier one.
            if (rp.cisNumber != -1) {
                scm[rp.cisNumber] = rp;
            } else {
                System.err.println(rp);
            }
        }
        return scm;
    }

    /**
     * Reads every joined invoice numbered at or above id_invoiceMin and stores its database values
     * on the matching slot. Invoices that appear only in the database get a new record with empty
     * sheet values.
     */
    public static ToRepush[] cisTrous(ToRepush[] scm) {
        try {
            String line
                    = "SELECT ID_N,TIN,TOTAL_B,TAXE_B,TOTAL,ID_INVOICE,TABLE_SRC,REFERENCE,EXTERNAL_DATA FROM  APP.INVOICE,APP.RRA_N where ID_INVOICE=ID_EXTERNAL and ID_N>=" + id_invoiceMin;
            System.out.println(line);
            try (ResultSet outResult = stat.executeQuery(line)) {
                while (outResult.next()) {
                    int ID_N = outResult.getInt(1);
                    String tin = outResult.getString(2);
                    double TOTAL_B = outResult.getDouble(3);
                    double TAXE_B = outResult.getDouble(4);
                    double TOTAL = outResult.getDouble(5);
                    int ID_INVOICE = outResult.getInt(6);
                    String TABLE_SRC = outResult.getString(7);
                    String REFERENCE = outResult.getString(8);
                    String EXTERNAL_DATA = outResult.getString(9);
                    // Indexing by ID_N stays in range because checkMaxCis took maxInvoice from
                    // this same join and filter.
                    if (scm[ID_N] != null) {
                        ToRepush rp = scm[ID_N];
                        rp.cisRraNumber = ID_INVOICE;
                        rp.inCIS = true;
                        rp.reference = REFERENCE;
                        rp.external = EXTERNAL_DATA;
                        rp.tinBuyerCis = tin;
                        rp.totalcis = TOTAL;
                        rp.taxablecis = TOTAL_B;
                        rp.taxecis = TAXE_B;
                        rp.TABLE_SRC = TABLE_SRC;
                    } else {
                        // A record found only in the database has a sheet total of 0 and an empty
                        // tinBuyer, so compare marks it as not identical unless the database
                        // values match those too.
                        ToRepush rp = new ToRepush("", "", "", "", ID_N, ID_INVOICE, 0, 0, 0, "NA", false, "NA", "", "");
                        rp.inCIS = true;
                        rp.reference = REFERENCE;
                        rp.external = EXTERNAL_DATA;
                        rp.tinBuyerCis = tin;
                        rp.totalcis = TOTAL;
                        rp.taxablecis = TOTAL_B;
                        rp.taxecis = TAXE_B;
                        rp.TABLE_SRC = TABLE_SRC;
                        scm[ID_N] = rp;
                    }

                }
            }
        } catch (SQLException | HeadlessException e) {
            System.err.println(" " + e);
        }
        return scm;
    }

    /**
     * Can only raise maxInvoice. With no matching rows, max is SQL NULL, getInt gives 0, and
     * maxInvoice keeps the sheet value.
     */
    public static void checkMaxCis() {
        try {
            String line
                    = "SELECT max(ID_N)  FROM  APP.INVOICE,APP.RRA_N where ID_INVOICE=ID_EXTERNAL and ID_N>=" + id_invoiceMin;
            System.out.println(line);
            try (ResultSet outResult = stat.executeQuery(line)) {
                while (outResult.next()) {
                    int max = outResult.getInt(1);
                    if (max > maxInvoice) {
                        maxInvoice = max;
                    }
                }
            }
        } catch (SQLException | HeadlessException e) {
            System.err.println(" " + e);
        }
    }

    /**
     * Returns the file's lines in order. A missing file is logged and gives an empty list.
     */
    public static LinkedList<String> getFichier(String path) {
        LinkedList<String> give = new LinkedList<>();
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(new File(path)))) {//OUVERTURE DU FICHIER EN LECTURE
            try {
                ligne = entree.readLine();// LECTURE DE LA PREMIERE LIGNE
            } catch (IOException e) {
                System.out.println(e);
            }
            while (ligne != null) {
                give.add(ligne);
                try {
                    ligne = entree.readLine(); //LECTURE DES LIGNES SUIVANTES
                } catch (IOException e) {
                    System.out.println(e);
                }

            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(MakeRepush.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(MakeRepush.class.getName()).log(Level.SEVERE, null, ex);
        }

        return give;
    }

    // The row text starts with ";", so cell n is at index n + 1
    public static ToRepush getPush(String st) {
        // The -1 limit keeps trailing empty strings, so empty cells at the end still count. For
        // example ";a;;" gives four parts.
        String[] sp = st.split(";", -1);
        // A row with fewer than 15 cells is marked as skipped with a cisNumber of -1.
        if (sp.length < 15) {
            System.err.println(" " + st);
            return new ToRepush("", "", "", "", -1, -1, 0, 0, 0, "NA", false, "NA", "", "");
        }
        // Cell 0 is tinTaxpayer, cell 2 is sdcId, cell 3 is cisNumber, cell 4 is tinBuyer and cell
        // 5 is name. Cells 10, 11, 12 and 13 are taxable, taxes, total and the receipt number.
        String tinTaxpayer = sp[1], sdcId = sp[3], tinBuyer = sp[5], name = sp[6];
        int cisNumber = in(sp[4]);
        int cisRraNumber = -1;
        //                taxes                taxable              total
        double taxes = dou(sp[12]), taxable = dou(sp[11]), total = dou(sp[13]);
        String Receipt_Number = sp[14];
        String Refund_Reason = "NA";
        // The refund reason is an optional sixteenth cell. When it is absent the value stays "NA".
        if (sp.length > 15) {
            Refund_Reason = sp[15];
        } else {
            System.err.println(" " + st);
        }
        ToRepush rp = new ToRepush(tinTaxpayer, sdcId, tinBuyer, name, cisNumber, cisRraNumber, taxes, taxable, total, "NA", false, "NA", Receipt_Number, Refund_Reason);

        return rp;

    }
    /**
     * Starting at the opposite extremes lets the first valid row set both bounds. They are static
     * and never reset, so a second run in the same process keeps the earlier bounds.
     */
    public static int id_invoiceMin = Integer.MAX_VALUE;
    public static int maxInvoice = Integer.MIN_VALUE;

    /**
     * Reads every row of the first sheet. A row whose fourth cell is not an integer, such as a
     * title row, gets cisNumber -1 and is dropped.
     */
    public static LinkedList<ToRepush> getXlsFile(String path) {
        LinkedList<ToRepush> lineFile = new LinkedList<>();

        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                //Create Workbook instance holding reference to .xlsx file
                XSSFWorkbook workbook = new XSSFWorkbook(file);
                // Get first/desired sheet from the workbook
                XSSFSheet sheet = workbook.getSheetAt(0);
                DataFormatter formatter = new DataFormatter();
                //Iterate through each rows one by one
                Iterator<Row> rowIterator = sheet.iterator();
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    String line = "";
                    // getLastCellNum is one past the last cell index, or -1 for a row with no
                    // cells. In that case line stays "" and getPush rejects it.
                    for (int c = 0; c < row.getLastCellNum(); c++) {
                        Cell cell = row.getCell(c);
                        // Each cell is read as its formatted text and a missing cell as an empty
                        // value, so every cell keeps its position.
                        line += ";" + formatter.formatCellValue(cell);
                    }
                    ToRepush rp = getPush(line);
                    if (rp.cisNumber != -1) {
                        lineFile.add(rp);
                        if (rp.cisNumber > maxInvoice) {
                            maxInvoice = rp.cisNumber;
                        }
                        if (rp.cisNumber < id_invoiceMin) {
                            id_invoiceMin = rp.cisNumber;
                        }
                    } else {
                        System.err.println(rp);
                    }
                }
            } catch (IOException | NumberFormatException | HeadlessException e) {
                System.err.println(" readSCM " + e);
                return null;
            }

        } catch (NumberFormatException | HeadlessException e) {
            System.err.println(" readSCM " + e);
            return null;
        }
        return lineFile;
    }

    /**
     * Rewrites the ninth comma-separated field from dd/MM/yyyy to yyyy/MM/dd. replaceAll changes
     * every occurrence of that text in the line, and an unparsable date leaves the line unchanged.
     */
    public static String ChangeDate(String ss) {
        String s[] = ss.split(",");
        String date = s[8];
        try {
            Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            date = "" + new SimpleDateFormat("yyyy/MM/dd").format(date1);
        } catch (ParseException ex) {
            System.err.println(ss + " " + ex);
        }
        ss = ss.replaceAll(s[8], date);
        return ss;
    }
    public static Connection conn = null;
    public static Statement stat = null;

    /**
     * Appended to the connection URL as the Derby user and password attributes.
     */
    public static String derbyPwd = ";user=sa;password=CHANGE_ME";

    /**
     * Connects to a Derby network server on the fixed port 1527 and uses the APP schema. On
     * failure the error is printed and stat keeps its previous value.
     */
    public static void connecting(String server, String dataBase2) {
        try {
            String connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase2;
            conn = DriverManager.getConnection(connectionURL + derbyPwd);
            System.out.println(" connected to " + connectionURL);
            conn.setSchema("APP");
            stat = conn.createStatement();
        } catch (java.sql.SQLException ex) {
            System.err.println(" " + ex);
        }
        System.out.println(" connected ");
    }

    /**
     * The columns follow the same order as ToRepush.toString, so each split record lines up under
     * this header.
     */
    public static String header = "tinTaxpayer;sdcId;cisNumber;cisRraNumber;tinBuyer;name;taxes;taxable;total;taxecis;taxablecis;totalcis;Receipt_Number;Refund_Reason;reference;external;tinBuyerCis;currentStatusSuccess;identical;resentStatusSuccess;inCIS";

    public static void pushUnsent(int PORT_SDC, RRA_SDC_SOFT soft) {
        ToRepush res[] = cisTrous(lesTrous());
        String header2[] = header.split(";");
        // For example, with id_invoiceMin 1000 and 1251 slots there are 251 data rows after the
        // header. Row i reads slot i - 1 + 1000, so row 1 is invoice 1000 and row 251 is invoice
        // 1250.
        int lengtFinal = res.length - id_invoiceMin;
        String[][] ss = new String[lengtFinal + 1][header2.length];
        System.out.println(id_invoiceMin + "  " + res.length);
        ss[0] = header2;
        for (int i = 1; i <= lengtFinal; i++) {
            ToRepush rp = res[i - 1 + id_invoiceMin];
            // A null slot is a number found in neither source, and its table row stays null.
            if (rp != null) {
                if (i % 1000 == 0) {
                    System.out.println(i + " " + rp);
                }
                rp.compare();
                if (!rp.identical) {
                    // Resends only mismatches that have a nonzero database total and an external
                    // value. The request carries cisRraNumber followed by "@@S".
                    if (rp.totalcis != 0 && rp.external != null) {
                        RRA_RECEIVED_PACKAGE getDareceipt = RRA_SDC_SOFT.sendToSDCSOFT("REPUSH_TROU_INVOICE", (rp.cisRraNumber + "@@S"), "REPUSH", PORT_SDC, RraSoftIshyiga.softIP, soft);
                        String response = getDareceipt.data;
                        // The reply string is split into status fields by setResponseVCIS.
                        rp.setResponseVCIS(response);
                    }
                }
                ss[i] = rp.toString().split(";");

            }
            JTable jTable = new JTable();
            jTable.setModel(new DefaultTableModel(ss, header2));
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            jTable.validate();

        }
    }


    
    /**
     * Only opens the connection to a local database.
     */
    public static void main(String args[]) {

        connecting("127.0.0.1", "bscMTN2");

    }
}
