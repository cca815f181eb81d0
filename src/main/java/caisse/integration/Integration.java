/*
 * Imports sales invoices, clients and products into the local database from spreadsheet exports
 * (.xls through HSSF, .xlsx through XSSF), XML documents parsed by ReadFormatXml, delimited text
 * files and a bill run fetched over HTTP, and cancels invoices listed in refund files. The
 * spreadsheet readers first flatten the first sheet into lists of cell strings. They then pick
 * fields from fixed row and column positions or from marker rows, insert any client or product
 * that Db_Integration does not find, check the invoice reference against earlier imports, and
 * return ReadFormat lines or the ReadFormatXml. The text importers empty a staging table through
 * Db_Integration, insert one row per accepted line and return a report string. The static fields
 * are shared by every caller: kurura sets importStopped and makeLive reads it, so kurura must run
 * first, and addProductInList keeps adding to the two invoice totals.
 */
package caisse.integration;

import caisse.Hotel.DbMotel;
import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.DbHandler;
import caisse.Import.Lot;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.SendEmail;
import caisse.Import.Taxes;
import caisse.Import.VoirFichier;
import caisse.Punzer.IshyigaResponse;
import caisse.Punzer.StartPunzer;
import caisse.Punzer.dbHandlerPunzer;
import caisse.cbs.RRA_MRC_SDC_INTERFACE_MTN;
import caisse.cbs.RRA_MTN_PREPAID_INTERFACE;
import caisse.rra.RRA_PRINT2;

import ecommerce.Ecommerce;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * All members are static and nothing here creates an instance, so the totals and flags below exist
 * once per JVM and are shared by every caller.
 */
public class Integration {

    /**
     * Running sum of price times quantity for each product passed to addProductInList; nothing in
     * this class resets it, so it keeps growing across invoices until a caller sets it back to
     * zero.
     */
    public static double totalpriceIntegrationInvoice = 0;
    /**
     * Running VAT share of the same amounts, taken out of tax-inclusive prices: a line of 2 × 1180
     * at rate 0.18 adds 2360 / 1.18 × 0.18 = 360.
     */
    public static double tvaPriceIntegrationInvoice = 0;
    public static double totalpriceIntegration = 0;
    public static double tvaPriceIntegration = 0;
    public static int totalItemIntegration = 0;
    public static int totalInvoice = 0;
    /**
     * Set on each readXMLformat call from the UNIQUE_NAME_ONLY setting, true only for "YES"; when
     * true, product codes in incoming XML are replaced by the code stored for the product name, or
     * by a new code built from the name.
     */
    public static Boolean UNIQUE_NAME_ONLY = false;
    /**
     * Cleared at the start of kurura and set when the operator stops the bill run or the download
     * fails; makeLive checks it and inserts nothing while it is true.
     */
    public static boolean importStopped = false;

    /**
     * Returns the file's lines in order without line terminators, one list entry per line, and an
     * empty file gives an empty list. A missing file throws FileNotFoundException to the caller,
     * and the reader is closed by the try-with-resources block even when reading fails.
     */
    public static LinkedList<String> getFichier(File productFile) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;
            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
        return give;
    }

    /**
     * Joins all lines with a space before each one, so lines "A" and "B" give " A B" and an empty
     * file gives the empty string; line breaks are lost, so callers cannot split the result back
     * into lines.
     */
    static String getFichierStrng(File productFile) throws FileNotFoundException, IOException {
        String content = "";
        String ligne = null;
        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {
            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;
            while (ligne != null) {
                content = content + " " + ligne;
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
        return content;
    }

    /**
     * Hands the client to Db_Integration.insertClient with the name argument and a null
     * connection, and returns whatever that call reports.
     */
    static boolean addClient2(Client client, String nom) {
        return Db_Integration.insertClient(client, nom, null);
    }

    /**
     * Reads the first sheet of an .xlsx report row by row. A one-cell "Customer: " row registers
     * its client; each row with at least seven kept cells and "IN" in cell 3 becomes an invoice
     * line whose product is created if missing and whose amount, for references without "INV", is
     * checked against the lines already loaded for that reference. Returns the accepted lines,
     * null on a read or number error, and ends the JVM when any reference was imported before.
     */
    public static LinkedList<ReadFormat> readSage(Statement state, String path, Connection conn) {
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                // Get the workbook instance for XLS file 
                XSSFWorkbook workbook = new XSSFWorkbook(file);
                // Get first sheet from the workbook
                XSSFSheet sheet = workbook.getSheetAt(0);
                // Get iterator to all the rows in current sheet
                Iterator<Row> rowIterator = sheet.iterator();
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    // Get iterator to all cells of current row
                    Iterator<Cell> cellIterator = row.cellIterator();
                    // Only numeric and string cells are kept; blank, formula and boolean cells are
                    // dropped, so every index used below counts kept cells rather than sheet
                    // columns, and a blank cell shifts the rest of the row left. Numbers become
                    // Java double text, so 1500 becomes "1500.0".
                    LinkedList<String> line = new LinkedList<>();
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC: // field that represents number cell type
                                line.add(cell.getNumericCellValue() + "");
                                break;
                            case Cell.CELL_TYPE_STRING:    // field that represents string cell type
                                line.add(cell.getStringCellValue());
                                break;
                            default:
                                break;
                        }
                    }

                    // Example: "Customer: C001 - CLIENT A" loses its prefix, is uppercased by
                    // cleanText and splits on " - " into number "C001" and name "CLIENT A". A
                    // customer row without " - " throws ArrayIndexOutOfBoundsException, which the
                    // catch below does not handle, so it leaves this method.
                    if (1 == line.size()) {
                        if (line.get(0).contains("Customer: ")) {
                            String cliente = line.get(0).replace("Customer: ", "");
                            String[] sp = cleanText(cliente).split(" - ");
                            String NUM_AFFILIATIONa = sp[0];
                            String NOM_CLIENTa = sp[1];
                            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", NUM_AFFILIATIONa, "", "", NUM_AFFILIATIONa,
                                    0, "OK", "", 0.0, 30, Main.devise,"",0.0);
                            // The client is inserted only when no account is found for that
                            // number, so reading the same report again adds no duplicate clients.
                            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                                Db_Integration.insertClient(client, " ", conn);
                            }
                        }
                    }

                    // Cells used for an invoice line: 0 as both client number and name, 1 date, 2
                    // invoice reference, 4 amount, 5 description and 6 as the last field, in the
                    // same argument order that makeGlobillDetails uses. Only cell 3 is tested for
                    // "IN".
                    if (6 < line.size() && line.get(3) != null && line.get(3).contains("IN")) {
                        // A non-numeric amount throws NumberFormatException, which the catch turns
                        // into an error dialog and a null result for the whole file, not just this
                        // row.
                        double price = Double.parseDouble(line.get(4));
                        ReadFormat sp = new ReadFormat(line.get(0), line.get(0), line.get(1), line.get(2), price, line.get(5), line.get(6));
                        String description = cleanText(line.get(5));
                        /*  check if already exist  */
                        boolean cereferenceExiste = Db_Integration.referenceExiste(state, sp.invoice);
                        if (cereferenceExiste) {
                            referenceExiste = true;
                            referenceExistant += sp.invoice + "  " + sp.nomTier + "  " + sp.saleprice + "  \n";
                            countExistant += 1;
                            totalExistant += sp.saleprice;
                        }

                        /*  check product name  */
                        boolean existe = Db_Integration.getProductName(description, state);
                        // A missing product is created with the next code machine, the line amount
                        // as both prices and a rate of 0.18. Its code comes from the first five
                        // characters of the description with spaces removed, sent through
                        // Db_Integration.methode: "SIM CARD KIT" gives "SIMCA", and a description
                        // shorter than five characters is used whole.
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            Product Niki_request = new Product(machine, description, price, price, 1, "SAGE", 0.18);
                            description = description.replaceAll(" ", "");
                            Niki_request.code = Db_Integration.methode(description.substring(0, Math.min(5, description.length())).toUpperCase(), state);
                            Niki_request.suivie_lot = "NOSTOCK";
                            Niki_request.codeCls = "4322261100";
                            Niki_request.itemClass = "2";
                            Db_Integration.insertProduct2(Niki_request, " ", conn, state);
                        }

                        /*  compare the SAGE total with the imported GLOBILL total  */
                        if (!sp.invoice.contains("INV")) {
                            LinkedList<ReadFormat> globInv = Db_Integration.getRFInvoiceID(sp.invoice, state);
                            double globillTotal = Db_Integration.getSumInvoice(sp.invoice, state);

                            // When the reference has no loaded lines or the totals differ, the
                            // message goes to errorHandler with "ASK", and the sheet row is
                            // dropped unless the branch below adds it.
                            if (globInv == null || globInv.isEmpty() || !isEqual(sp.saleprice, globillTotal)) {
                                if (globInv == null || globInv.isEmpty()) {
                                    errorHandler(sp.invoice + " IS MISSING IN GLOBILL IMPORTED DATA", "ASK", 0);
                                } else if (sp.saleprice != globillTotal) {
                                    if (!globInv.isEmpty() && (int) (sp.saleprice) > (int) (globillTotal)) {
                                        // n is fixed at 0, the value of JOptionPane.YES_OPTION, so
                                        // whenever the whole part of the sheet total is larger
                                        // than the loaded total the sheet row is kept without a
                                        // question; readSageXLX2 asks with a dialog at this point.
                                        int n = 0;
                                        if (n == JOptionPane.YES_OPTION) {
                                            invoices.add(sp);
                                        }
                                    }
                                    errorHandler(sp.invoice + " SAGE TOTAL " + RRA_PRINT2.setVirgule(sp.saleprice, 1, 0.005)
                                            + " \n IS DIFFERENT TO GLOBILL " + RRA_PRINT2.setVirgule(globillTotal, 1, 0.005), "ASK", 0);
                                }
                            } else {
                                // With matching totals the loaded lines for the reference are
                                // returned in place of the single sheet row, so the result carries
                                // their split by product.
                                invoices.addAll(globInv);
                            }
                        } else {
                            invoices.add(sp);
                        }
                    }
                }
            }
            // Ends the JVM with status 1 once the whole sheet is read if any reference was
            // imported before; clients and products inserted during the pass stay in the database.
            // The summary built here goes to errorHandler with "ASK" just before the exit.
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
                System.exit(1);
            }
            return invoices;
        } catch (IOException | NumberFormatException | HeadlessException e) {
            System.err.println(" readSage " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }
        
    }
    
    /**
     * Compares two amounts in whole hundredths after adding half a hundredth and truncating, and
     * accepts a difference of at most 9 hundredths either way. Example: 100.00 and 100.05 give
     * 10000 and 10005, a difference of -5, so they match; 100.00 and 100.10 give 10000 and 10010,
     * a difference of -10, so they do not. The cast truncates toward zero, which shifts the
     * rounding for negative amounts.
     */
    public static boolean isEqual(double gauche, double droite) {
        int diff = (int) ((gauche + 0.005) * 100) - (int) ((droite + 0.005) * 100);
        return diff < 10 && diff > -10;
    }

    /**
     * Reads an .xls report with HSSF using the same row rules as readSage, with these differences:
     * boolean cells are kept as "true" or "false" and so take a column, totals are compared on
     * their whole parts, the operator is asked before a larger sheet total is kept, new products
     * get no suivie_lot, and the client's seventh constructor argument is empty.
     */
    public static LinkedList<ReadFormat> readSageXLX2(Statement state, String path, Connection conn) {
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                // Get the workbook instance for XLS file 
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Get first sheet from the workbook 
                HSSFSheet sheet = workbook.getSheetAt(0);
                // Get iterator to all the rows in current sheet 
                Iterator<HSSFRow> rowIterator = (Iterator) sheet.rowIterator();
                while (rowIterator.hasNext()) {
                    HSSFRow row = rowIterator.next();
                    // Get iterator to all cells of current row 
                    Iterator<HSSFCell> cellIterator = (Iterator) row.cellIterator();
                    LinkedList<String> line = new LinkedList<>();
                    while (cellIterator.hasNext()) {
                        HSSFCell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case HSSFCell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                line.add(cell.getNumericCellValue() + "");
                                break;
                            case HSSFCell.CELL_TYPE_STRING:    // field that represents string cell type 
                                line.add(cell.getStringCellValue() + "");
                                break;
                            // Keeping boolean cells means a row holding a boolean value has one
                            // more kept cell than readSage would see for the same data, moving
                            // later positions.
                            case HSSFCell.CELL_TYPE_BOOLEAN:
                                line.add(cell.getBooleanCellValue() + "");
                                break;
                            default:
                                break;
                        }

                    }

                    if (1 == line.size()) {
                        if (line.get(0).contains("Customer: ")) {
                            String cliente = line.get(0).replace("Customer: ", "");
                            String[] sp = cleanText(cliente).split(" - ");
                            String NUM_AFFILIATIONa = sp[0];
                            String NOM_CLIENTa = sp[1];
                            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", NUM_AFFILIATIONa,
                                    0, "OK", "", 0.0, 30, Main.devise,"",0.0);
                            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                                Db_Integration.insertClient(client, " ", conn);
                            }
                        }
                    }
                    if (6 < line.size() && line.get(3) != null && line.get(3).contains("IN")) {
                        double price = Double.parseDouble(line.get(4));
                        ReadFormat sp = new ReadFormat(line.get(0), line.get(0), line.get(1), line.get(2), price, line.get(5), line.get(6));
                        String description = cleanText(line.get(5));

                        /*  check if already exist  */
                        boolean cereferenceExiste = Db_Integration.referenceExiste(state, sp.invoice);
                        if (cereferenceExiste) {
                            referenceExiste = true;
                            referenceExistant += sp.invoice + "  " + sp.nomTier + "  " + sp.saleprice + "  \n";
                            countExistant += 1;
                            totalExistant += sp.saleprice;
                        }

                        /*  check product name  */
                        boolean existe = Db_Integration.getProductName(description, state);
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            Product prod = new Product(machine, description, price, price, 1, "SAGE", 0.18);
                            description = description.replaceAll(" ", "");
                            prod.code = Db_Integration.methode(description.substring(0, Math.min(5, description.length())).toUpperCase(), state);
                            prod.codeCls = "4322261100";
                            prod.itemClass = "2";
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }

                        /*  compare the SAGE total with the imported GLOBILL total  */
                        if (!sp.invoice.contains("INV")) {
                            LinkedList<ReadFormat> globInv = Db_Integration.getRFInvoiceID(sp.invoice, state);
                            double globillTotal = Db_Integration.getSumInvoice(sp.invoice, state);

                            // Only whole parts are compared: 100.9 against 100.1 counts as equal
                            // and the loaded lines are used, while 100.9 against 101.0 counts as
                            // different.
                            if (globInv == null || globInv.isEmpty() || (int) sp.saleprice != (int) globillTotal) {
                                if (globInv == null || globInv.isEmpty()) {
                                    errorHandler(sp.invoice + " IS MISSING IN GLOBILL IMPORTED DATA", "ASK", 0);
                                } else if (sp.saleprice != globillTotal) {
                                    if (!globInv.isEmpty() && (int) (sp.saleprice) > (int) (globillTotal)) {
                                        // YES keeps the sheet row in the result; the difference is
                                        // passed to errorHandler either way.
                                        int n = JOptionPane.showConfirmDialog(null, " GARDE CELUI DE SAGE " + sp.saleprice, "CHOOSE?",
                                                JOptionPane.YES_NO_OPTION);
                                        if (n == JOptionPane.YES_OPTION) {
                                            invoices.add(sp);
                                        }
                                    }
                                    errorHandler(sp.invoice + " SAGE TOTAL " + RRA_PRINT2.setVirgule(sp.saleprice, 1, 0.005)
                                            + " \n IS DIFFERENT TO GLOBILL " + RRA_PRINT2.setVirgule(globillTotal, 1, 0.005), "ASK", 0);
                                }
                            } else {
                                invoices.addAll(globInv);
                            }
                        } else {
                            invoices.add(sp);
                        }
                    }
                }
            }
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
                System.exit(1);
            }
            return invoices;
        } catch (IOException | NumberFormatException | HeadlessException e) {
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }
    }

    /**
     * Reads an .xlsx holding a single invoice. All rows are flattened first; the client number
     * comes from row 6, the name from row 7, the invoice reference and date from cells 4 and 1 of
     * row 11, and item rows start at row 13. Row indexes count the rows the sheet iterator
     * returns, not sheet row numbers. Missing products are created with the tax rate read from the
     * line, and a reference already imported ends the JVM.
     */
    public static LinkedList<ReadFormat> readSageUnique(Statement state, String path, Connection conn) {
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        int index = 0;
        LinkedList<LinkedList<String>> lines = new LinkedList<>();
        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                // Get the workbook instance for XLS file 
                XSSFWorkbook workbook = new XSSFWorkbook(file);
                // Get first sheet from the workbook 
                XSSFSheet sheet = workbook.getSheetAt(0);
                // Get iterator to all the rows in current sheet 
                Iterator<Row> rowIterator = sheet.iterator();
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    // Get iterator to all cells of current row 
                    Iterator<Cell> cellIterator = row.cellIterator();
                    LinkedList<String> line = new LinkedList<>();
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                line.add(cell.getNumericCellValue() + "");
                                break;
                            case Cell.CELL_TYPE_STRING:    // field that represents string cell type 
                                line.add(cell.getStringCellValue());
                                break;
                            default:
                                break;
                        }

                    }
                    // Rows are stored even when no cell was kept, as empty lists, so they still
                    // take an index.
                    lines.add(line);
                }

            }

            String NUM_AFFILIATIONa = lines.get(6).get(0);
            String NOM_CLIENTa = lines.get(7).get(0);
            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", NUM_AFFILIATIONa,
                    0, "OK", "", 0.0, 30, Main.devise,"",0.0);
            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                Db_Integration.insertClient(client, " ", conn);
            }
            System.out.println(" v " + client);
            // A sheet with fewer than 12 stored rows, or a short row 11, throws
            // IndexOutOfBoundsException, which is not among the caught exceptions.
            String invoice = lines.get(11).get(4);
            String date = lines.get(11).get(1);
            System.out.println(" n " + invoice);
            boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
            if (cereferenceExiste) {
                referenceExiste = true;
                referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                countExistant += 1;
            }
            for (int i = 13; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                System.out.println(index + "  size " + line.size());
                // Seven-cell rows: cell 5 is the amount, cell 1 fills both text fields, cell 4 is
                // the quantity truncated to an int ("3.0" gives 3, "2.5" gives 2) and the tax rate
                // is 0. Eight-cell rows take the tax rate from cell 6. Rows of other sizes are
                // ignored.
                if (7 == line.size()) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, date, invoice, Double.parseDouble(line.get(5)), line.get(1), line.get(1), (int) Double.parseDouble(line.get(4)), 0);
                    System.out.println(sp + "  size " + line.size());
                    System.out.println(sp.TVA + "  size " + line.size());
                    invoices.add(sp);
                } else if (8 == line.size()) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, date, invoice, Double.parseDouble(line.get(5)), line.get(1), line.get(1), (int) Double.parseDouble(line.get(4)),
                            Double.parseDouble(line.get(6)));
                    invoices.add(sp);
                } else if (1 == line.size()) {
                    // A one-cell row containing "SIM:" is added to the description of the previous
                    // line; it must follow an item row, since getLast throws
                    // NoSuchElementException on an empty list.
                    if (line.get(0).contains("SIM:")) {
                        ReadFormat last = invoices.getLast();
                        last.description += " " + line.get(0);
                    }
                }
            }
            // Products are checked only after all rows are parsed, so SIM text added above becomes
            // part of the name that is looked up and stored.
            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rf = invoices.get(i);
                System.out.println("" + rf);
                String description = cleanText(rf.description);
                /*  check product name  */
                boolean existe = Db_Integration.getProductName(description, state);
                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                    System.out.println("  rf.TVA " + rf.TVA);
                    description = description.replaceAll(" ", "");
                    prod.code = Db_Integration.methode(description.substring(0, Math.min(5, description.length())).toUpperCase(), state);
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                }
            }

            // As in readSage, an earlier import of the reference ends the JVM after products have
            // already been created.
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
                System.exit(1);
            }
            return invoices;
        } catch (IOException | NumberFormatException e) {
            System.err.println(" readSage " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }
        
    }

    public static void readPreBGHDB(String server, String dbname, Connection conn, Statement state, String umukozi, String TARIF) {
    }

    /**
     * The whole effect is in the RRA_MRC_SDC_INTERFACE_MTN constructor, which receives every
     * argument; the created object is not kept.
     */
    public static void readcbs(String server, String dbname, Connection conn, Statement state, String umukozi, String TARIF, Taxes tax) {
        new RRA_MRC_SDC_INTERFACE_MTN(server, dbname, conn, state, umukozi, TARIF, tax);
    }

    /**
     * Same pattern for the prepaid interface, after printing a marker line.
     */
    public static void readMTNPrepaid(String server, String dbname, Connection conn, Statement state, String umukozi, String TARIF, Taxes tax) {
        System.out.println("SIZE readMTNPrepaid SDC NI:" );
        new RRA_MTN_PREPAID_INTERFACE(server, dbname, conn, state, umukozi, TARIF,tax);
    }

    /**
     * Stamps fixed lot, expiry, delivery and stock fields on p, adds its tax-inclusive amount and
     * VAT share to the static invoice totals and appends it; p is changed in place and the same
     * list is returned. A failure, such as a null p, is printed and the list comes back without
     * that product.
     */
    public static LinkedList<Product> addProductInList(LinkedList<Product> productList2, Product p) {
        try {
            p.exp = "311220";
            p.lot = "AUTO";
            p.liv = "BLA01";
            p.DEPOTVEND = " ";
            p.prix_revient = 0;
            p.observation = "NOSTOCK";
            totalpriceIntegrationInvoice += (p.currentPrice * p.qty);
            // h is the amount without tax: 2 × 1180 at 0.18 gives h = 2000, so 360 is added to the
            // VAT total.
            double h = p.currentPrice * p.qty / (1 + p.tva);
            tvaPriceIntegrationInvoice += (h * p.tva);
            productList2.add(p);
        } catch (Exception e) {
            System.out.println("addProductInList     " + e);
        }
        return productList2;
    }

    /**
     * Writes each Lot as one row of a new .xls sheet named "new sheet", row r from the list
     * position and cell c from the position in lot.vars, then saves to file. Any exception, such
     * as a null vars array or an unwritable path, is printed, and the file may then be missing.
     */
    public static void makeExcel(String file, LinkedList<Lot> list) {
        try {
            System.out.println("--list.size() " + list.size());
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet("new sheet");
            HSSFRow row;
            HSSFCell cell;
            for (int r = 0; r < list.size(); r++) {
                Lot lot = list.get(r);
                row = sheet.createRow(r);
                System.out.println(row + " lot.vars.length " + lot.vars.length);
                if (row != null) {
                    for (int c = 0; c < lot.vars.length; c++) {
                        cell = row.createCell((short) c);
                        if (cell != null) {
                            cell.setCellValue(lot.vars[c]);
                            System.out.print(" " + lot.vars[c]);
                        }
                        System.out.println("--");
                    }
                }
            }

            System.out.println(file);
            // The stream is closed by the try-with-resources block; an existing file at that path
            // is replaced.
            try (FileOutputStream fileOut = new FileOutputStream(file)) {
                wb.write(fileOut);
            }
        } catch (Exception ioe) {
            System.out.println("-- " + ioe);
        }
    }

    /**
     * Reads a report that may hold several invoices, from .xls when isXls is true and .xlsx
     * otherwise. After flattening, a scan driven by marker rows collects clients, invoice headers
     * and item lines, creates missing clients and products, and returns the lines. Unlike
     * readSage, earlier imports do not stop it: they only go to errorHandler with "ASK" and the
     * lines are still returned. A read failure of any kind gives null, but parse errors in the
     * scan leave the method as exceptions.
     */
    public static LinkedList<ReadFormat> readSageUniqueAll(Statement state, String path, Connection conn, boolean isXls) {
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalImporter = 0;
        LinkedList<LinkedList<String>> lines = new LinkedList<>();
        try {
            if (isXls) {
                try (FileInputStream file = new FileInputStream(new File(path))) {
                    // Get the workbook instance for XLS file 
                    HSSFWorkbook workbook = new HSSFWorkbook(file);
                    // Get first sheet from the workbook 
                    HSSFSheet sheet = workbook.getSheetAt(0);
                    // Get iterator to all the rows in current sheet 
                    Iterator<HSSFRow> rowIterator = (Iterator) sheet.rowIterator();
                    while (rowIterator.hasNext()) {
                        HSSFRow row = rowIterator.next();
                        // Get iterator to all cells of current row 
                        Iterator<HSSFCell> cellIterator = (Iterator) row.cellIterator();
                        LinkedList<String> line = new LinkedList<>();
                        while (cellIterator.hasNext()) {
                            HSSFCell cell = cellIterator.next();
                            switch (cell.getCellType()) {
                                case HSSFCell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                    line.add(cell.getNumericCellValue() + "");
                                    System.out.print(cell.getNumericCellValue() + "\t\t");

                                    break;
                                case HSSFCell.CELL_TYPE_STRING:    // field that represents string cell type 
                                    line.add(cell.getStringCellValue());
                                    System.out.print(cell.getStringCellValue() + "\t\t");

                                    break;
                                // In this .xls branch boolean cells are printed but not added to
                                // the row, so cell positions match the .xlsx branch.
                                case HSSFCell.CELL_TYPE_BOOLEAN:
                                    System.out.print(cell.getBooleanCellValue() + "\t\t");

                                    break;
                                default:
                            }

                        }
                        lines.add(line);
                        System.out.println("");
                    }
                }
            } else {
                try (FileInputStream file = new FileInputStream(new File(path))) {
                    // Get the workbook instance for XLS file 
                    XSSFWorkbook workbook = new XSSFWorkbook(file);
                    // Get first sheet from the workbook 
                    XSSFSheet sheet = workbook.getSheetAt(0);
                    // Get iterator to all the rows in current sheet 
                    Iterator<Row> rowIterator = sheet.iterator();
                    while (rowIterator.hasNext()) {
                        Row row = rowIterator.next();
                        // Get iterator to all cells of current row 
                        Iterator<Cell> cellIterator = row.cellIterator();
                        LinkedList<String> line = new LinkedList<>();
                        while (cellIterator.hasNext()) {
                            Cell cell = cellIterator.next();
                            switch (cell.getCellType()) {
                                case Cell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                    line.add(cell.getNumericCellValue() + "");
                                    System.out.print(cell.getNumericCellValue() + "\t");
                                    break;
                                case Cell.CELL_TYPE_STRING:    // field that represents string cell type 
                                    line.add(cell.getStringCellValue());
                                    System.out.print(cell.getStringCellValue() + "\t");
                                    break;
                                default:
                            }
                        }
                        lines.add(line);
                    }
                }
            }
        } catch (Throwable e) {
            System.err.println(" readSage " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

        // currentFirst holds the last marker seen and starts as "Total", so rows before the first
        // "Item Code" header are not read as items.
        String currentFirst = "Total";
        String NUM_AFFILIATIONa = "";
        String NOM_CLIENTa = "";
        String invoice = "";
        String date = "";
        for (int i = 0; i < lines.size(); i++) {
            LinkedList<String> line = lines.get(i);
            if (!currentFirst.contains("Total")) {
                System.out.println(currentFirst + " i " + i + "  size " + line.size());
            }
            // An empty row has no first cell to test, so it is skipped.
            if (line.isEmpty()) {
                continue;
            }
            // A "CLIENT" row is followed by a row whose first cell is the client number and then
            // one holding the name; i is moved past both so they are not scanned again, and both
            // rows must be non-empty or get throws.
            if (line.get(0) != null && line.get(0).equals("CLIENT")) {
                currentFirst = line.get(0);
                NUM_AFFILIATIONa = lines.get(i + 1).get(0);
                NOM_CLIENTa = lines.get(i + 2).get(0);
                i++;
                i++;
                System.out.println(NUM_AFFILIATIONa + "    " + NOM_CLIENTa);
                Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", NUM_AFFILIATIONa,
                        0, "OK", "", 0.0, 30, Main.devise,"",0.0);
                if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                    Db_Integration.insertClient(client, " ", conn);
                }
                continue;
            } else if (line.get(0) != null && line.get(0).equals("Account")) {
                currentFirst = line.get(0);
                invoice = lines.get(i + 1).get(4);
                date = lines.get(i + 1).get(1);
                i++;
                System.out.println(invoice + "    " + date);
                boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
                if (cereferenceExiste) {
                    referenceExiste = true;
                    referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                    countExistant += 1;
                }
                continue;
            } else if ((line.get(0) != null && line.get(0).equals("Item Code"))
                    || (currentFirst.equalsIgnoreCase("Item Code") && !line.get(0).contains("Total"))) {
                currentFirst = "Item Code";
                System.out.println(" innnnnn   size " + line.size());
                if (7 == line.size()) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, date, invoice, Double.parseDouble(line.get(5)),
                            line.get(1), line.get(1), (int) Double.parseDouble(line.get(4)), 0);
                    System.out.println(sp.TVA + "  size " + line.size());
                    invoices.add(sp);
                } else if (8 == line.size()) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, date, invoice, Double.parseDouble(line.get(5)),
                            line.get(1), line.get(1), (int) Double.parseDouble(line.get(4)), Double.parseDouble(line.get(6)));
                    invoices.add(sp);
                } else if (1 == line.size()) {
                    if (line.get(0).contains("SIM:")) {
                        ReadFormat last = invoices.getLast();
                        last.description += " " + line.get(0);
                    }
                }
                continue;
            } else if (line.get(0) != null && line.get(0).contains("Total")) {
                currentFirst = line.get(0);
                System.out.print(currentFirst + " innnnn ");
                continue;
            }

        }
        // Every item line is checked against products by its cleaned description, and a missing
        // product is created with the line's own amount and tax rate.
        for (int i = 0; i < invoices.size(); i++) {
            ReadFormat rf = invoices.get(i);
            System.out.println("" + rf);
            String description = cleanText(rf.description);
            /*  check product name  */
            boolean existe = Db_Integration.getProductName(description, state);
            if (!existe) {
                int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                System.out.println("  rf.TVA " + rf.TVA);
                description = description.replaceAll(" ", "");
                prod.code = Db_Integration.methode(description.substring(0, Math.min(5, description.length())).toUpperCase(), state);
                prod.codeCls = "4322261100";
                prod.itemClass = "2";
                Db_Integration.insertProduct2(prod, " ", conn, state);
            }
        }

        if (referenceExiste) {
            referenceExistant = countExistant + " INVOICES ALREADY IMPORTED,   \n" + referenceExistant;
            errorHandler(referenceExistant, "ASK", 0);
        }
        return invoices;
    }

    /**
     * Prints every numeric, string and boolean cell of the first sheet of an .xls file to standard
     * output, tab separated with one line per row, then writes the loaded workbook unchanged to
     * the fixed Windows path in the code. Errors are printed only.
     */
    public static void readFromExcel(String files) {
        try {
            HSSFWorkbook workbook;
            try (FileInputStream file = new FileInputStream(new File(files))) {
                workbook = new HSSFWorkbook(file);
                HSSFSheet sheet = workbook.getSheetAt(0);
                Iterator<Row> rowIterator = sheet.rowIterator();
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    Iterator<Cell> cellIterator = row.cellIterator();
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC:
                                System.out.print(cell.getNumericCellValue() + "\t\t");
                                break;
                            case Cell.CELL_TYPE_STRING:
                                System.out.print(cell.getStringCellValue() + "\t\t");
                                break;
                            case Cell.CELL_TYPE_BOOLEAN:
                                System.out.print(cell.getBooleanCellValue() + "\t\t");
                                break;
                        }
                    }
                    System.out.println("");
                }
            }
            // The write runs after the input stream is closed; HSSFWorkbook holds the whole file
            // in memory once built, so the copy comes from that object.
            try (FileOutputStream out = new FileOutputStream(new File("C:\\test.xls"))) {
                workbook.write(out);
            }
        } catch (FileNotFoundException e) {
            System.out.print(e);
        } catch (IOException e) {
            System.out.print(e);
        }
    }

    /**
     * Flattens the first sheet of an .xls file into one list of cell strings per row, printing
     * each cell. Numeric cells become double text ("12" becomes "12.0"), strings and booleans are
     * kept and other types are dropped. The POI row iterator returns only rows stored in the file,
     * so each fixed index used by the callers counts stored rows. Any failure shows a dialog and
     * returns null.
     */
    public static LinkedList<LinkedList<String>> linesXls(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines = new LinkedList<>();
        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                // Get the workbook instance for XLS file 
                HSSFWorkbook workbook = new HSSFWorkbook(file);
                // Get first sheet from the workbook 
                HSSFSheet sheet = workbook.getSheetAt(0);
                // Get iterator to all the rows in current sheet 
                Iterator<HSSFRow> rowIterator = (Iterator) sheet.rowIterator();

                while (rowIterator.hasNext()) {
                    HSSFRow row = rowIterator.next();
                    // Get iterator to all cells of current row 
                    Iterator<HSSFCell> cellIterator = (Iterator) row.cellIterator();
                    LinkedList<String> line = new LinkedList<>();
                    while (cellIterator.hasNext()) {
                        HSSFCell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case HSSFCell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                line.add(cell.getNumericCellValue() + "");
                                System.out.print(cell.getNumericCellValue() + "\t\t");

                                break;
                            case HSSFCell.CELL_TYPE_STRING:    // field that represents string cell type 
                                line.add(cell.getStringCellValue() + "");
                                System.out.print(cell.getStringCellValue() + "\t\t");
                                break;
                            case HSSFCell.CELL_TYPE_BOOLEAN:
                                line.add(cell.getBooleanCellValue() + "");
                                System.out.print(cell.getBooleanCellValue() + "\t\t");
                                break;
                            default:
                                break;
                        }

                    }
                    System.out.println("");
                    lines.add(line);
                }
            }

            return lines;
        } catch (Throwable e) {
            System.out.println(" readSageX3 " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

    }

    /**
     * Same flattening for .xlsx through XSSF, except that boolean cells are dropped.
     */
    public static LinkedList<LinkedList<String>> linesXlsx(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines = new LinkedList<>();
        try {
            try (FileInputStream file = new FileInputStream(new File(path))) {
                // Get the workbook instance for XLS file 
                XSSFWorkbook workbook = new XSSFWorkbook(file);
                // Get first sheet from the workbook 
                XSSFSheet sheet = workbook.getSheetAt(0);
                // Get iterator to all the rows in current sheet 
                Iterator<Row> rowIterator = sheet.iterator();
                while (rowIterator.hasNext()) {
                    Row row = rowIterator.next();
                    // Get iterator to all cells of current row 
                    Iterator<Cell> cellIterator = row.cellIterator();
                    LinkedList<String> line = new LinkedList<>();
                    while (cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC: // field that represents numeric cell type 
                                line.add(cell.getNumericCellValue() + "");
                                System.out.print(cell.getNumericCellValue() + "\t");
                                break;
                            case Cell.CELL_TYPE_STRING:    // field that represents string cell type 
                                line.add(cell.getStringCellValue());
                                System.out.print(cell.getStringCellValue() + "\t");
                                break;
                            default:
                                break;
                        }
                    }
                    lines.add(line);
                }
            }
            return lines;
        } catch (Throwable e) {
            System.out.println(" readSageX3 " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }
    }

    /**
     * Debug dump: for each row prints its index and the whole list, then each cell with its index,
     * then a separator line carrying the row index.
     */
    static void printDoubleList(LinkedList<LinkedList<String>> lines) {
        for (int i = 0; i < lines.size(); i++) {
            LinkedList<String> iyi = lines.get(i);
            System.out.print(i + " " + lines.get(i));
            for (int j = 0; j < iyi.size(); j++) {
                System.out.print(j + " " + iyi.get(j));
            }
            System.out.println("------------------------ " + i);
        }
    }

    /**
     * Imports one invoice from an .xls layout addressed by fixed row positions: row 13 holds
     * reference, date and client number, row 5 the client name, rows 23 or 24 the TIN, row 17 an
     * optional transport marker, rows 27 and 30 extra reference parts, and item rows start at row
     * 35. A transport invoice must point to an existing original invoice with the same client.
     * Returns the lines, or null when a check fails, the reference was imported before, or any
     * exception occurs.
     */
    public static LinkedList<ReadFormat> readSageUniqueXOLD2(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines = linesXls(state, path, conn);
        System.out.println("-----------ndinjiye------------- ");
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        int id_invoice_og = -1;
        boolean isTrans = false;
        printDoubleList(lines);
        try {
            String NUM_AFFILIATIONa = lines.get(13).get(2);
            String TIN_NUMBERa = "";
            // The TIN is cell 1 of row 23 when that row has at least two cells, else cell 0 of row
            // 24 when that row has at least two cells, else empty.
            if (lines.get(23).size() > 1) {
                TIN_NUMBERa = lines.get(23).get(1);
            } else if (lines.get(24).size() > 1) {
                TIN_NUMBERa = lines.get(24).get(0);
            }

            // cleanText1 keeps only uppercase letters, digits and spaces in the name.
            String NOM_CLIENTa = cleanText1(lines.get(5).get(0));

            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", NUM_AFFILIATIONa,
                    0, "OK", TIN_NUMBERa, 5E07, 30, Main.devise,"",0.0);
            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                Db_Integration.insertClient(client, " ", conn);
            }
            System.out.println(" client " + client);
            System.out.println(" lines.get(13).get(1) " + lines.get(13).get(1));
            System.out.println(" lines.get(13).get(0) " + lines.get(13).get(0));
            String invoice = lines.get(13).get(0);
            System.out.println("lines.get(17).get(0) " + lines.get(17).get(0));
            String originalInv = null;
            // When cell 0 of row 17 contains this marker text, the part between its first colon
            // and the next one is the original invoice number: it is added to the reference after
            // a space and, with spaces removed, looked up as the original.
            if (lines.get(17).get(0).contains("NÂ° Facture Principale")) {
                String[] sp = lines.get(17).get(0).split(":");
                System.out.println("sp[1] +" + sp[1] + "+");
                invoice += " " + sp[1];
                isTrans = true;
                originalInv = sp[1].replaceAll(" ", "");
            }
            System.out.println(isTrans + " ----------------------- " + originalInv);
            // An unknown original gives a "BREAK" dialog and a null result, whatever the operator
            // answers to the break question.
            if (isTrans && originalInv != null) {
                id_invoice_og = Db_Integration.checKOriginalExist(originalInv, state);
                if (id_invoice_og == -1) {
                    errorHandler(originalInv + " ORIGINAL INVOICE NOT EXIST", "BREAK", 0);
                    return null;
                } else {
                    JOptionPane.showMessageDialog(null, "IMPORTING INVOICE TRANSPORT \n" + "ORIGINAL INVOICE " + originalInv);
                }
            }
            // The client built from this file must pass Db_Integration.checKClient against the
            // original invoice, or the import returns null.
            if (isTrans && id_invoice_og != -1) {
                boolean barasa = Db_Integration.checKClient(client, state);
                if (!barasa) {
                    errorHandler(client.NOM_CLIENT + "  CLIENT DIFFER TO ORIGINAL INVOICE " + originalInv, "BREAK", 0);
                    return null;
                }
            }
            System.out.println("lines.get(27).size() reference " + lines.get(27).size());
            // A non-empty row 27 must have at least two cells; a one-cell row throws and the whole
            // import returns null from the catch. Row 30 below follows the same rule.
            if (lines.get(27).size() > 0) {
                System.out.println("lines.get(27).get(1) " + lines.get(27).get(1));
                invoice += " " + lines.get(27).get(1);
            }
            System.out.println("lines.get(30).size() reference " + lines.get(30).size());
            if (lines.get(30).size() > 0) {
                System.out.println("lines.get(30).get(1) " + lines.get(30).get(1));
                invoice += " " + lines.get(30).get(1);
            }
            System.out.println(" invoice " + invoice);

            String date = lines.get(13).get(1);
            System.out.println(" date " + date);

            // First pass over item rows: a cell containing "USD" switches to export mode with the
            // rate from the "usd" parameter, which multiplies every amount and sets the tax rate
            // to 0. The notice goes to errorHandler with "ASK", so the pass does not pause, and it
            // is repeated for each such cell.
            boolean isUSD = false;
            double RATE = 1;
            for (int i = 35; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (!line.isEmpty()) {
                    for (int j = 0; j < line.size(); j++) {
                        if (line.get(j).contains("USD")) {
                            System.out.print("   " + line.get(j));
                            isUSD = true;
                            RATE = Db_Integration.getParamRate("usd", state);
                            errorHandler("EXPORT INVOICE DETECTED \n    DO YOU WANT TO PROCEED ON FOLLOWING RATE " + RATE, "ASK", 0);
                        }
                        System.out.print(line.get(j) + " x " + j + " x ");
                        // From row 37 on, a cell containing "Emb Consig" adds cell 0 of that row,
                        // as a whole number formatted by VoirFichier.setVirgule, to the reference
                        // and stops scanning that row. Cell 0 must then be numeric or the import
                        // ends in the catch.
                        if (i > 36 && line.get(j).contains("Emb Consig")) {
                            System.out.println(line.get(1) + "---------line.get(0) ---- " + line.get(0));
                            invoice += "  Emb Consignes " + VoirFichier.setVirgule(((int) Double.parseDouble(line.get(0))) + "") + "                                                                                       ";
                            System.out.println("---------new ref ---- " + invoice);
                            break;
                        }
                    }
                    // The reference is cleaned again after each non-empty row, so it ends as
                    // uppercase letters, digits and spaces, with each run of three spaces removed.
                    invoice = cleanText1(invoice);
                    System.out.println("--------+++++++--------");
                }

            }

            // The earlier-import check runs on the final reference with every suffix added, so the
            // same invoice number with different extra parts counts as new.
            boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
            if (cereferenceExiste) {
                referenceExiste = true;
                referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                countExistant += 1;
            }
            // Second pass: each non-empty row from 35 on with more than six cells can become a
            // line whose amount comes from cell 5. Row size and cell 6 decide the packaging
            // amount: eight cells with a CAR code outside export mode, or ten cells with numbers
            // in cells 6 and 7, take cell 6.
            for (int i = 35; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (line.isEmpty()) {
                    System.out.println("-----------!isDouble---------------");
                } else {
                    System.err.println(" amakorone " + line.size());
                    for (int f = 0; f < line.size(); f++) {
                        System.out.print("**" + line.get(f) + "\t");
                    }
                    System.out.println(i + "  sizy ");
                    double priceEmb = 0;
                    double priceTrans = 0;
                    String code = line.get(0);
                    if (line.size() == 8 && isDouble(line.get(6)) && code.contains("CAN")) {
                        System.out.println("------mfite priceTrans- gusa--------");
                    } else if (line.size() == 8 && isDouble(line.get(6)) && code.contains("CAR") && isUSD == false) {
                        priceEmb = Double.parseDouble(line.get(6));
                        System.out.println("------mfite Embalage- gusa--------");
                    } else if (line.size() == 9 && isDouble(line.get(6))) {
                        System.out.println("------mfite transport- gusa--------");
                    } else if (line.size() == 10 && isDouble(line.get(6)) && isDouble(line.get(7))) {
                        priceEmb = Double.parseDouble(line.get(6));
                        System.out.println("------mfite transport- na---emballage--------");
                    }

                    System.err.println(line.get(0) + "emmmmmmblage " + priceEmb + " ---" + line.size());
                    // Tax rate is 0.18 by default, 0 in export mode, and 0 for seven-cell rows
                    // whose code contains "T_" and whose cell 1 contains "Transp".
                    double vat = 0.18;
                    if (isUSD) {
                        vat = 0.0;
                    }
                    System.out.println("code.contains(\"T_\") " + code.contains("T_"));
                    if (line.size() == 7) {
                        System.out.println("line.get(1) " + line.get(1));
                    }
                    System.out.println("code.contains(\"T_\") && line.get(1).contains(\"Transp\") " + (code.contains("T_") && line.get(1).contains("Transp")));
                    if (code.contains("T_") && line.get(1).contains("Transp") && line.size() == 7) {
                        vat = 0.0;
                    }
                    double price = 0.0;
                    if (line.size() > 6) {
                        System.out.println("-----price--------  " + line.get(5));
                        // roundeDouble2 truncates to two decimals and gives 0 for text, so header
                        // or total rows with text in cell 5 are reported and skipped instead of
                        // throwing; only a positive amount makes a line.
                        price = roundeDouble2(line.get(5));
                        if (price > 0) {
                            // Arguments in order: client number and name, reference, amount times
                            // rate, cell 1, the code from cell 0, cell 2 as a truncated quantity,
                            // tax rate, packaging and transport amounts, export flag and TIN.
                            ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, invoice, price * RATE, line.get(1),
                                    code, (int) Double.parseDouble(line.get(2)), vat, priceEmb, priceTrans, isUSD, TIN_NUMBERa);
                            invoices.add(sp);
                        } else {
                            errorHandler(line.get(5) + " PRICE NUMBER FORMAT NOT ACCEPTED", "ASK", 0);
                        }
                    }

                }
            }
            System.err.println("number of lines " + invoices.size());

            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rf = invoices.get(i);
                System.out.println("" + rf);
                String description = cleanText(rf.description).toUpperCase();
                System.out.println(" prod  description " + description);
                /*  check product name  */
                boolean existe = Db_Integration.getProductName(description.toUpperCase(), state);
                System.out.println(" existeexisteexiste " + existe);
                // A missing product takes its code from the line's auditNumber, and when the line
                // carries a transport amount its observation is the code
                // Db_Integration.getProductCodeTransport returns for that amount.
                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                    prod.code = rf.auditNumber;
                    if (rf.priceTrans != 0) {
                        prod.observation = Db_Integration.getProductCodeTransport("GROSSISTE", rf.priceTrans, state);
                    }
                    prod.suivie_lot = "NOSTOCK";
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                }
            }
            // An earlier import of the reference shows its summary and returns null, so none of
            // the lines are handed on, though missing clients and products were already created.
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
                JOptionPane.showMessageDialog(null, referenceExistant);
                return null;
            }

            return invoices;
        } catch (Throwable e) {
            System.out.println(" readSageX3 " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

    }

    /**
     * Same import as readSageUniqueXOLD2 for a layout one row lower: row 14 holds reference, date
     * and client number, row 6 the name, row 23 both the TIN and an extra reference part, row 26
     * another part, and row 18 the transport marker, whose text differs in spelling. In the item
     * pass the packaging case for CAR codes needs nine cells, and the packaging marker is matched
     * with its accented spelling.
     */
    public static LinkedList<ReadFormat> readSageUniqueXOLD2Trans(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines = linesXls(state, path, conn);
        System.out.println("-----------ndinjiye------------- ");
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        int id_invoice_og = -1;
        boolean isTrans = false;
        printDoubleList(lines);
        try {
            System.err.println("******* ");
            String NUM_AFFILIATIONa = lines.get(14).get(2);
            // Row 23 must have at least two cells here, with no fallback row; otherwise the import
            // returns null from the catch.
            String TIN_NUMBERa = lines.get(23).get(1);
            System.err.println("num ndayisomye " + NUM_AFFILIATIONa);
            String NOM_CLIENTa = cleanText1(lines.get(6).get(0));

            System.err.println("num ndayisomye " + NOM_CLIENTa);
            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "",
                    NUM_AFFILIATIONa, 0, "OK", TIN_NUMBERa, 5E07, 30, Main.devise,"",0.0);
            Client Canceler = Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn);
            if (Canceler == null) {
                Db_Integration.insertClient(client, " ", conn);
            }
            System.out.println(" client " + client);
            System.out.println(" lines.get(14).get(1) " + lines.get(14).get(1));
            System.out.println(" lines.get(14).get(0) " + lines.get(14).get(0));
            String invoice = lines.get(14).get(0);
            System.out.println("lines.get(18).get(0) " + lines.get(18).get(0));
            String originalInv = null;
            if (lines.get(18).get(0).contains("N° Facture Principale")) {
                String[] sp = lines.get(18).get(0).split(":");
                System.out.println("sp[1] +" + sp[1] + "+");
                invoice += " " + sp[1];
                isTrans = true;
                originalInv = sp[1].replaceAll(" ", "");
            }
            System.out.println(isTrans + " ----------------------- " + originalInv);
            if (isTrans && originalInv != null) {
                id_invoice_og = Db_Integration.checKOriginalExist(originalInv, state);
                if (id_invoice_og == -1) {
                    errorHandler(originalInv + " ORIGINAL INVOICE NOT EXIST", "BREAK", 0);
                    return null;
                } else {
                    JOptionPane.showMessageDialog(null, "IMPORTING INVOICE TRANSPORT \n" + "ORIGINAL INVOICE " + originalInv);
                }
            }
            if (isTrans && id_invoice_og != -1) {
                boolean barasa = Db_Integration.checKClient(client, state);
                if (!barasa) {
                    errorHandler(client.NOM_CLIENT + "  CLIENT DIFFER TO ORIGINAL INVOICE " + originalInv, "BREAK", 0);
                    return null;
                }
            }
            System.err.println("lines.get(23).size() reference " + lines.get(23).size());
            if (lines.get(23).size() > 0) {
                System.out.println("lines.get(23).get(1) " + lines.get(23).get(1));
                invoice += " " + lines.get(23).get(1);
            }
            System.out.println("lines.get(26).size() reference " + lines.get(26).size());
            System.out.println("invoiceinvoiceinvoice " + invoice);
            // Unlike row 23, row 26 is used only when it has at least two cells.
            if (lines.get(26).size() > 1) {
                System.out.println("lines.get(26).get(1) " + lines.get(26).get(1));
                invoice += " " + lines.get(26).get(1);
            }
            System.out.println(" invoice " + invoice);

            String date = lines.get(14).get(1);
            System.out.println(" date " + date);

            boolean isUSD = false;
            double RATE = 1;
            for (int i = 35; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (!line.isEmpty()) {
                    for (int j = 0; j < line.size(); j++) {
                        if (line.get(j).contains("USD")) {
                            System.out.print("   " + line.get(j));
                            isUSD = true;
                            RATE = Db_Integration.getParamRate("usd", state);
                            errorHandler("EXPORT INVOICE DETECTED \n    DO YOU WANT TO PROCEED ON FOLLOWING RATE " + RATE, "ASK", 0);
                        }
                        System.out.print(line.get(j) + " x " + j + " x ");
                        if (i > 36 && line.get(j).contains("Emb Consignés")) {
                            System.out.println(line.get(1) + "---------line.get(0) ---- " + line.get(0));
                            invoice += "  Emb Consignes " + VoirFichier.setVirgule(((int) Double.parseDouble(line.get(0))) + "") + "                                                                                       ";
                            System.out.println("---------new ref ---- " + invoice);
                            break;
                        }
                    }
                    invoice = cleanText1(invoice);
                    System.out.println("--------+++++++--------");
                }

            }

            boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
            if (cereferenceExiste) {
                referenceExiste = true;
                referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                countExistant += 1;
            }
            for (int i = 35; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (line.isEmpty()) {
                    System.out.println("-----------!isDouble---------------");
                } else {
                    System.err.println(" amakorone " + line.size());
                    for (int f = 0; f < line.size(); f++) {
                        System.out.print("**" + line.get(f) + "\t");
                    }
                    System.out.println(i + "  sizy ");
                    double priceEmb = 0;
                    double priceTrans = 0;
                    String code = line.get(0);
                    if (line.size() == 8 && isDouble(line.get(6)) && code.contains("CAN")) {
                        System.out.println("------mfite priceTrans- gusa--------");
                    } else if (line.size() == 9 && isDouble(line.get(6)) && code.contains("CAR") && isUSD == false) {
                        priceEmb = Double.parseDouble(line.get(6));
                        System.out.println("------mfite Embalage- gusa--------");
                    } else if (line.size() == 9 && isDouble(line.get(6))) {
                        System.out.println("------mfite transport- gusa--------");
                    } else if (line.size() == 10 && isDouble(line.get(6)) && isDouble(line.get(7))) {
                        priceEmb = Double.parseDouble(line.get(6));
                        System.out.println("------mfite transport- na---emballage--------");
                    }
                    double vat = 0.18;
                    if (isUSD) {
                        vat = 0.0;
                    }
                    System.out.println("code.contains(\"T_\") " + code.contains("T_"));
                    if (line.size() == 7) {
                        System.out.println("line.get(1) " + line.get(1));
                    }
                    System.out.println("code.contains(\"T_\") && line.get(1).contains(\"Transp\") " + (code.contains("T_") && line.get(1).contains("Transp")));
                    if (code.contains("T_") && line.get(1).contains("Transp") && line.size() == 7) {
                        vat = 0.0;
                    }
                    double price = 0.0;
                    if (line.size() > 6) {
                        System.out.println("-----price--------  " + line.get(5));
                        price = roundeDouble2(line.get(5));
                        if (price > 0) {
                            ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, invoice, price * RATE, line.get(1),
                                    code, (int) Double.parseDouble(line.get(2)), vat, priceEmb, priceTrans, isUSD, TIN_NUMBERa);
                            invoices.add(sp);
                        } else {
                            errorHandler(line.get(5) + " PRICE NUMBER FORMAT NOT ACCEPTED", "ASK", 0);
                        }
                    }

                }
            }
            System.err.println("number of lines " + invoices.size());

            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rf = invoices.get(i);
                System.out.println("" + rf);
                String description = cleanText(rf.description);
                System.out.println(" prod  description " + description);
                /*  check product name  */
                boolean existe = Db_Integration.getProductName(description, state);
                System.out.println(" existeexisteexiste " + existe);
                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                    prod.code = rf.auditNumber;
                    if (rf.priceTrans != 0) {
                        prod.observation = Db_Integration.getProductCodeTransport("GROSSISTE", rf.priceTrans, state);
                    }
                    prod.suivie_lot = "NOSTOCK";
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                }
            }
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
                JOptionPane.showMessageDialog(null, referenceExistant);
                return null;
            }

            return invoices;
        } catch (Throwable e) {
            System.out.println(" readSageX3 " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

    }

    /**
     * Imports one invoice from the older .xls layout: row 13 gives reference, date and client
     * number, row 5 the name, and the reference is extended with cell 1 of rows 23 and 26. Item
     * rows start at row 38 and end at the first empty row. Transport and packaging amounts are
     * read per row, and an earlier import is only reported, so the lines are still returned.
     */
    public static LinkedList<ReadFormat> readSageUniqueXOLD(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines = linesXls(state, path, conn);
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        printDoubleList(lines);
        try {
            String NUM_AFFILIATIONa = lines.get(13).get(2);
            System.out.println("watangiye kubymva wang:" + NUM_AFFILIATIONa);

            String NOM_CLIENTa = cleanText1(lines.get(5).get(0));

            System.out.println("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnjjjjjjjjjjjjjjjjjjjjjjjj:" + NOM_CLIENTa);
            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "",
                    NUM_AFFILIATIONa, 0, "OK", "", 0.0, 30, Main.devise,"",0.0);
            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                Db_Integration.insertClient(client, " ", conn);
            }
            System.out.println(" client " + client);

            // Rows 23 and 26 must each have at least two cells or the import returns null. The
            // three parts are joined with two spaces.
            String invoice = lines.get(13).get(0) + "  " + lines.get(23).get(1) + "  " + lines.get(26).get(1);
            System.out.println(" invoice " + invoice);

            String date = lines.get(13).get(1);
            System.out.println(" date " + date);

            boolean isUSD = false;
            double RATE = 1;
            // This pass stops at the first row whose cell 0 contains "Consignés", adding that text
            // and cell 1 formatted with setVirgule to the reference, so a USD cell below that row
            // is not seen. Empty rows are skipped here but end the item pass below.
            for (int i = 38; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (!line.isEmpty()) {
                    for (int j = 0; j < line.size(); j++) {
                        if (line.get(j).contains("USD")) {
                            System.out.print("   " + line.get(j));
                            isUSD = true;
                            RATE = Db_Integration.getParamRate("usd", state);
                            errorHandler("EXPORT INVOICE DETECTED \n    DO YOU WANT TO PROCEED ON FOLLOWING RATE " + RATE, "ASK", 0);
                        }
                    }
                }
                if (line.isEmpty()) {
                    continue;
                }
                if (line.get(0).contains("Consignés")) {
                    invoice += "        " + line.get(0) + " " + RRA_PRINT2.setVirgule(Double.parseDouble(line.get(1)), 1, 0.05) + "                                                                                       ";
                    invoice = cleanText(invoice);
                    System.out.println("---------new ref ---- " + invoice);
                    break;
                }
            }

            boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
            if (cereferenceExiste) {
                referenceExiste = true;
                referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                countExistant += 1;
            }

            // Every row before the first empty one must have at least six cells, since cell 5 is
            // read without a size check; a shorter row makes the import return null.
            for (int i = 38; i < lines.size(); i++) {
                LinkedList<String> line = lines.get(i);
                if (line.isEmpty()) {
                    System.out.println("-----------!isDouble---------------");
                    break;
                }
                System.out.println(i + "  size " + line.get(0));
                double priceEmb = 0;
                double priceTrans = 0;
                String code = line.get(0);
                // Eight cells with a CAN code: cell 6 is the transport amount. Nine cells: cell 6
                // is packaging for a CAR code outside export mode and transport otherwise. Ten
                // cells with numbers in 6 and 7: packaging, then transport.
                if (line.size() == 8 && isDouble(line.get(6)) && code.contains("CAN")) {
                    priceTrans = Double.parseDouble(line.get(6));
                    System.out.println("------mfite priceTrans- gusa--------");
                } else if (line.size() == 9 && isDouble(line.get(6)) && code.contains("CAR") && isUSD == false) {
                    priceEmb = Double.parseDouble(line.get(6));
                    System.out.println("------mfite Embalage- gusa--------");
                } else if (line.size() == 9 && isDouble(line.get(6))) {
                    priceTrans = Double.parseDouble(line.get(6));
                    System.out.println("------mfite transport- gusa--------");
                } else if (line.size() == 10 && isDouble(line.get(6)) && isDouble(line.get(7))) {
                    priceEmb = Double.parseDouble(line.get(6));
                    priceTrans = Double.parseDouble(line.get(7));
                    System.out.println("------mfite transport- na---emballage--------");
                }

                double vat = 0.18;
                if (isUSD) {
                    vat = 0.0;
                }
                double price = roundeDouble2(line.get(5));
                if (price > 0) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, invoice, price * RATE, line.get(1),
                            code, (int) Double.parseDouble(line.get(2)), vat, priceEmb, priceTrans, isUSD,"");
                    invoices.add(sp);
                } else {
                    errorHandler(line.get(5) + " PRICE NUMBER FORMAT NOT ACCEPTED", "ASK", 0);
                }

            }

            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rf = invoices.get(i);
                System.out.println("" + rf);
                String description = cleanText(rf.description);
                /*  check product name  */
                boolean existe = Db_Integration.getProductName(description, state);
                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                    prod.code = rf.auditNumber;
                    // A transport amount makes the new product's observation the code
                    // Db_Integration.getProductCodeTransport finds for that amount.
                    if (rf.priceTrans != 0) {
                        prod.observation = Db_Integration.getProductCodeTransport("GROSSISTE", rf.priceTrans, state);
                    }
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                }
            }

            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
            }
            return invoices;
        } catch (Throwable e) {
            System.out.println(" readSageX3 " + e);
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

    }

    /**
     * Validates and prepares one XML invoice. For a "Sale" or proforma flag it checks or registers
     * the client by tax number, notes an earlier import of the reference and resolves every
     * product code, creating missing products; a rule failure sets valid to false with a coded
     * errorMessage and returns at once. For a partial flag only products are resolved. Any other
     * flag, or none, returns the parsed object without database changes; exceptions in the sale
     * path give null.
     */
    public static ReadFormatXml readXMLformat(Statement state, String xmlString, Connection conn, boolean dd) {
        // Flag, client fields, currency, invoice number and the product list all come from this
        // parsed object.
        ReadFormatXml xmlFormat = new ReadFormatXml(xmlString, state);
        // Read on every call, before the flag is checked, and kept in the static field.
        UNIQUE_NAME_ONLY = Db_Integration.getString("UNIQUE_NAME_ONLY", state).equals("YES");
        // "Sale" must match in case; the proforma flag matches in any case.
        if (xmlFormat.flag != null && (xmlFormat.flag.equals("Sale") || xmlFormat.flag.toUpperCase().equals("PROFORMA"))) {
            boolean referenceExiste = false;
            String referenceExistant = "";
            int countExistant = 0;
            double totalExistant = 0;
            try {
                Client client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", xmlFormat.NUM_AFFILIATIONa, 0,
                        "OK", xmlFormat.BPCINV, 0.0, 30, xmlFormat.CUR,"",0.0);
                // The client lookup uses both the account number and the XML tax number.
                Client myClient = Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, xmlFormat.BPCINV, state, conn);
                System.out.println(" client " + (myClient == null));
                if (myClient == null) {
                    // A new client is rejected with B051 when the tax number is null, non-empty
                    // with a length other than 9, or 9 characters that DbHandler.isInteger
                    // rejects. An empty tax number passes, being neither non-empty nor 9 long,
                    // while "12345678" fails on length.
                    if (xmlFormat.BPCINV == null || (!xmlFormat.BPCINV.equals("") && xmlFormat.BPCINV.length() != 9) || (xmlFormat.BPCINV.length() == 9 && !DbHandler.isInteger(xmlFormat.BPCINV))) {
                        xmlFormat.valid = false;
                        xmlFormat.errorMessage = xmlFormat.NUM + ";B051;"
                                + ReadFormatXml.getError("B051") + ";CHECK TAX NUMBER VALUE";
                        return xmlFormat;
                    }
                    // With several engines the client is inserted on every connection in
                    // StartPunzer.listeConnection, so each engine's database receives it.
                    if (StartPunzer.engines > 1) {
                        for (int i = 0; i < StartPunzer.engines; i++) {
                            Db_Integration.insertClient(client, " ", StartPunzer.listeConnection[i]);
                        }
                    } else {
                        Db_Integration.insertClient(client, " ", conn);
                    }
                } else {
                    // For a known client the stored TIN is read back by account number.
                    String myTin = Db_Integration.getClientCompteTIN(xmlFormat.NUM_AFFILIATIONa, state);
                    System.out.println(" ---- " + myTin);
                    // && binds before ||: a missing stored TIN always rejects with B28, and a
                    // stored TIN different from the XML one rejects unless the database name
                    // contains the fixed marker tested here.
                    if (myTin == null || !myTin.equals(xmlFormat.BPCINV) && !DbHandler.dbName.toUpperCase().contains("YEGO")) {
                        xmlFormat.valid = false;
                        xmlFormat.errorMessage = xmlFormat.NUM + ";B28;"
                                + ReadFormatXml.getError("B28") + ";" + xmlFormat.BPCINV + "#CHECK TAXNUMBER VALUE#" + (myTin == null ? "" : myTin);
                        return xmlFormat;
                    }
                }
                String invoiceNUM = xmlFormat.NUM;

                String date = xmlFormat.INVDAT;

                boolean isUSD = false;
                double RATE = 1;
                for (int i = 0; i < xmlFormat.productilst.size(); i++) {
                    Product oneProduct = xmlFormat.productilst.get(i);
                    if (oneProduct != null && xmlFormat.CUR.toUpperCase().contains("USD")) {
                        isUSD = true;
                        RATE = xmlFormat.EXCHANGE_RATE;
                    }
                }

                // An earlier import is only collected and passed to errorHandler with "ASK" after
                // the product loop; xmlFormat stays valid and is still returned.
                boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoiceNUM);
                if (cereferenceExiste) {
                    referenceExiste = true;
                    referenceExistant += invoiceNUM + "  " + xmlFormat.NOM_CLIENTa + "  \n";
                    countExistant += 1;
                }

                Product currentProduct;
                for (int i = 0; i < xmlFormat.productilst.size(); i++) {
                    currentProduct = xmlFormat.productilst.get(i);
                    String description = cleanText(currentProduct.productName);
                    boolean existe = Db_Integration.getProductName(description, state);
                    System.out.println(existe + " PROD BY NAME " + description);
                    // With UNIQUE_NAME_ONLY an existing name supplies its stored code. A new name
                    // of two to four characters is padded with five spaces so substring(0, 5)
                    // works: "PEN" becomes "PEN  " before DbHandler.methode. A one-character or
                    // empty name throws StringIndexOutOfBoundsException, ending the sale path with
                    // null. The padded text is also the name the new product is stored under.
                    if (UNIQUE_NAME_ONLY) {
                        if (existe) {
                            currentProduct.code = Db_Integration.getProductCodeByName(description, state);
                        } else {
                            if (description.length() < 5 && description.length() >= 2) {
                                description += "     ";
                            }
                            currentProduct.code = DbHandler.methode(description.substring(0, 5).toUpperCase(), state);
                        }
                    }
                    // A new product is created with the code resolved above and its XML price,
                    // quantity, tax rate and original price; when several engines run it is
                    // inserted through a new statement on every connection.
                    if (!existe) {
                        int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                        Product prod = new Product(machine, currentProduct.code, description, 0,
                                currentProduct.currentPrice, currentProduct.qty, "CBS", currentProduct.tva, currentProduct.originalPrice);
                        prod.code = currentProduct.code;
                        prod.suivie_lot = "NOSTOCK";
                        prod.codeCls = "4322261100";
                        prod.itemClass = "2";
                        if (StartPunzer.engines > 1) {
                            for (int k = 0; k < StartPunzer.engines; k++) {
                                Db_Integration.insertProduct2(prod, " ", StartPunzer.listeConnection[k], StartPunzer.listeConnection[k].createStatement());
                            }
                        } else {
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }
                    } else {
                        // For a name that exists, the name stored for the XML code must equal the
                        // cleaned XML name, unless the database name contains the fixed marker
                        // tested here; otherwise B061 is returned along with the code stored for
                        // that name.
                        existe = Db_Integration.getProductCode(currentProduct.code, state);
                        String myName = Db_Integration.getProductNameCode(currentProduct.code, state);
                        String myCode = Db_Integration.getProductCodeName(description, state);
                        if (myName == null || (!myName.equals(cleanText(currentProduct.productName)) && !DbHandler.dbName.toUpperCase().contains("SANLAM"))) {
                            xmlFormat.valid = false;
                            xmlFormat.errorMessage = xmlFormat.NUM + ";B061;"
                                    + ReadFormatXml.getError("B061") + ";" + currentProduct.code + "#CHECK ITEM CODE#" + (myCode);
                            existe = false;
                            return xmlFormat;
                        }
                        // If the code itself is unknown, a product is created under that code with
                        // the current date and time added to the name, so it does not take the
                        // name already in use.
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            Product prod = new Product(machine, description + " " + Cashier.getDateTime(), currentProduct.currentPrice, currentProduct.currentPrice, 1, "SAGE", currentProduct.tva);
                            prod.code = currentProduct.code;
                            prod.suivie_lot = "NOSTOCK";
                            prod.codeCls = "4322261100";
                            prod.itemClass = "2";
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }
                    }

                }

                if (referenceExiste) {
                    referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                    errorHandler(referenceExistant, "ASK", 0);
                }
                return xmlFormat;
            } catch (Throwable e) {
                System.out.println(" readSageMTNX3 " + e);
                JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \nREADING XML  " + e);
                return null;
            }
        } else if (xmlFormat.flag != null && xmlFormat.flag.toUpperCase().contains("PARTIAL")) {
            Product currentProduct;
            for (int i = 0; i < xmlFormat.productilst.size(); i++) {
                currentProduct = xmlFormat.productilst.get(i);
                String description = cleanText(currentProduct.productName);
                boolean existe = Db_Integration.getProductName(description, state);
                if (UNIQUE_NAME_ONLY) {
                    if (existe) {
                        currentProduct.code = Db_Integration.getProductCodeByName(description, state);
                    } else {
                        if (description.length() < 5 && description.length() >= 2) {
                            description += "     ";
                        }
                        currentProduct.code = DbHandler.methode(description.substring(0, 5).toUpperCase(), state);
                    }
                }

                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, currentProduct.code, description, 0,
                            currentProduct.currentPrice, currentProduct.qty, "CBS", currentProduct.tva,
                            currentProduct.originalPrice);
                    prod.code = currentProduct.code;
                    prod.suivie_lot = "NOSTOCK";
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                } else {
                    existe = Db_Integration.getProductCode(currentProduct.code, state);
                    if (!existe) {
                        int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                        Product prod = new Product(machine, description + " " + Cashier.getDateTime(), currentProduct.currentPrice, currentProduct.currentPrice, 1, "SAGE", currentProduct.tva);
                        prod.code = currentProduct.code;
                        prod.suivie_lot = "NOSTOCK";
                        prod.codeCls = "4322261100";
                        prod.itemClass = "2";
                        Db_Integration.insertProduct2(prod, " ", conn, state);
                    }
                }
                // The resolved code is written back so the returned object carries the codes used
                // in the database.
                xmlFormat.productilst.get(i).code = currentProduct.code;
                System.out.println("xmlFormat.productilst.get(i).code " + xmlFormat.productilst.get(i).code);
            }
        }
        // Reached for the partial path and for unknown or missing flags; the sale path returns
        // inside its try.
        return xmlFormat;
    }

    /**
     * Simpler sale import from ReadFormatXml: registers the client when missing without checking
     * its tax number, builds the reference as the invoice number three times joined by two spaces
     * ("A12" gives "A12  A12  A12"), notes an earlier import, and creates missing products as
     * readXMLformat does without UNIQUE_NAME_ONLY. Non-sale flags are returned untouched.
     */
    public static ReadFormatXml readSageFile(Statement state, String path, Connection conn) {
        ReadFormatXml xmlFormat = new ReadFormatXml(path, state);
        if (xmlFormat.flag != null && xmlFormat.flag.equals("Sale")) {
            boolean referenceExiste = false;
            String referenceExistant = "";
            int countExistant = 0;
            double totalExistant = 0;
            try {
                Client client = new Client(xmlFormat.NUM_AFFILIATIONa, xmlFormat.NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", xmlFormat.NUM_AFFILIATIONa, 0, "OK", xmlFormat.BPCINV, 0.0, 30, xmlFormat.CUR,"",0.0);
                if (Db_Integration.getClientCompte2(xmlFormat.NUM_AFFILIATIONa, "", state, conn) == null) {
                    Db_Integration.insertClient(client, " ", conn);
                }

                String invoice = xmlFormat.NUM + "  " + xmlFormat.NUM + "  " + xmlFormat.NUM;
                String date = xmlFormat.INVDAT;

                boolean isUSD = false;
                double RATE = 1;
                // For a USD currency the rate is read again and the "ASK" notice raised once per
                // product line.
                for (int i = 0; i < xmlFormat.productilst.size(); i++) {
                    Product oneProduct = xmlFormat.productilst.get(i);
                    if (oneProduct != null && xmlFormat.CUR.contains("USD")) {
                        isUSD = true;
                        RATE = Db_Integration.getParamRate("usd", state);
                        errorHandler("EXPORT INVOICE DETECTED \n    DO YOU WANT TO PROCEED ON FOLLOWING RATE " + RATE, "ASK", 0);
                    }
                }
                /*  check if already exist  */
                boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
                if (cereferenceExiste) {
                    referenceExiste = true;
                    referenceExistant += invoice + "  " + xmlFormat.NOM_CLIENTa + "  \n";
                    countExistant += 1;
                }

                double vat = 0.18;
                if (isUSD) {
                    vat = 0.0;
                }
                Product currentProduct;
                for (int i = 0; i < xmlFormat.productilst.size(); i++) {
                    currentProduct = xmlFormat.productilst.get(i);
                    String description = cleanText(currentProduct.productName);
                    boolean existe = Db_Integration.getProductName(description, state);
                    if (!existe) {
                        int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                        Product prod = new Product(machine, currentProduct.code, description, 0, currentProduct.currentPrice, currentProduct.qty, "CBS", currentProduct.tva, currentProduct.originalPrice);
                        prod.code = currentProduct.code;
                        prod.suivie_lot = "NOSTOCK";
                        prod.codeCls = "4322261100";
                        prod.itemClass = "2";
                        Db_Integration.insertProduct2(prod, " ", conn, state);
                    } else {
                        existe = Db_Integration.getProductCode(currentProduct.code, state);
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            Product prod = new Product(machine, description + " " + Cashier.getDateTime(), currentProduct.currentPrice, currentProduct.currentPrice, 1, "SAGE", currentProduct.tva);
                            prod.code = currentProduct.code;
                            prod.suivie_lot = "NOSTOCK";
                            prod.codeCls = "4322261100";
                            prod.itemClass = "2";
                            Db_Integration.insertProduct2(prod, " ", conn, state);
                        }
                    }

                }
                if (referenceExiste) {
                    referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                    errorHandler(referenceExistant, "ASK", 0);
                }
            } catch (Throwable e) {
                System.out.println(" readSageEXCEL " + e);
                JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE MTNXML  " + e);
                return null;
            }
        }
        return xmlFormat;
    }

    /**
     * Cancels the invoices listed in a text file and collects one result line per entry. The
     * default choice reads reference;total;vat lines, the other choice adds the client number as a
     * fourth field. Each matched invoice is refunded through DbHandler.annuleV4Silent unless
     * VoirFichier.getRefundId reports it done, and its refund record text is appended. The report
     * is saved under AUTO_REFUND and shown in a dialog.
     */
    public static void refundFile(Statement state, String path, Connection conn, Taxes tax) {
        String response = "";
        Statement stateDraft = null;
        try {
            try {
                // A failed statement is logged and stateDraft stays null, and that null is then
                // passed to every refund call.
                stateDraft = conn.createStatement();
            } catch (SQLException ex) {
                Logger.getLogger(Integration.class.getName()).log(Level.SEVERE, null, ex);
            }
            LinkedList<String> invoicesList = getFichier(new File(path));
            int size = invoicesList.size();
            response = " SIZE " + size;
            // The dialog returns the chosen label, defaulting to the second option; it is compared
            // on each line.
            String choix = (String) JOptionPane.showInputDialog(null, "ISHYIGA IS GOING TO REFUND AUTOMATICALLY \n INVOICE IN THE PATH " + path + "\n THE SIZE FILE IS " + size + " "
                    + "",
                    "CHOOSE", JOptionPane.QUESTION_MESSAGE, null,
                    new String[]{"TIER FILE", "ISHYIGA FILE"}, // Array of choices
                    "ISHYIGA FILE");
            for (int i = 0; i < size; i++) {
                if (choix.equals("ISHYIGA FILE")) {
                    String[] sp = invoicesList.get(i).split(";");
                    // Lines with too few fields or non-numeric amounts are skipped with no trace
                    // in the report.
                    if (sp.length < 3 || !isDouble(sp[1]) || !isDouble(sp[2])) {
                        continue;
                    }
                    String reference = sp[0];
                    double total = Double.parseDouble(sp[1]);
                    double tva = Double.parseDouble(sp[2]);
                    // -1 means no invoice matched the reference, total and VAT.
                    int ID_INVOICE = Db_Integration.getInvoiceRefenceNum(state, reference, total, tva);
                    if (ID_INVOICE == -1) {
                        Date date = new Date();
                        // h is the 12-hour field and the pattern has no AM/PM marker, so 15:04:05
                        // prints as 3:04:05.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                        String formatedDate = sdf.format(date);
                        response += "\n" + invoicesList.get(i) + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;ERROR;NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
                    } else {
                        boolean done = VoirFichier.getRefundId(state, ID_INVOICE);
                        if (!done) {
                            // The invoice id, the current user's account name, the receipt type
                            // from Taxes.getRRAType with "S" added and "ALL" are passed to the
                            // cancel call.
                            DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, Taxes.getRRAType(state, conn, "rtype") + "S", "ALL", conn, state, stateDraft, tax);
                        } else {
                            DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFOUNDED", conn);
                        }
                        // The refund record is appended whether the refund ran now or had run
                        // before.
                        response += "\n" + DbHandler.getMtnStringRefundXml(ID_INVOICE, state, conn);
                    }
                } else {
                    String[] sp = invoicesList.get(i).split(";");
                    if (sp.length < 4 || !isDouble(sp[1]) || !isDouble(sp[2])) {
                        continue;
                    }
                    String reference = sp[0];
                    double total = Double.parseDouble(sp[1]);
                    double tva = Double.parseDouble(sp[2]);
                    String numclient = sp[3];
                    // The match here also uses the client number from the fourth field.
                    int ID_INVOICE = Db_Integration.getInvoiceRefenceAmountTVA(state, reference, total, tva, numclient);
                    if (ID_INVOICE == -1) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                        String formatedDate = sdf.format(date);
                        response += "\n" + invoicesList.get(i) + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;ERROR;NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
                    } else {
                        boolean done = VoirFichier.getRefundId(state, ID_INVOICE);
                        if (!done) {
                            DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, Taxes.getRRAType(state, conn, "rtype") + "S", "ALL", conn, state, stateDraft, tax);
                        } else {
                            DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFOUNDED", conn);
                        }
                        response += "\n" + DbHandler.getMtnStringRefundXml(ID_INVOICE, state, conn);
                    }
                }
            }
            // The report starts with " SIZE n" and has one line per entry that was not skipped.
            write(response, "AUTO_REFUND", "AUTO_REFUND.txt");
        } catch (IOException ex) {
            Logger.getLogger(Integration.class.getName()).log(Level.SEVERE, null, ex);
        }
        JOptionPane.showMessageDialog(null, response);

    }

    /**
     * Refunds invoices from a reference;total;vat file in a resumable run, keeping its position in
     * app.BILL_LAST and showing progress in its own window. Each refund response is parsed into an
     * IshyigaResponse and stored in web.SDC_REFUND_AUTO_TRACE with the file's total and VAT. Any
     * SQLException in the run lands in the one outer catch and is shown as a start-position error,
     * while the trace insert has its own catch.
     */
    public static void refundFileYego(Statement state, String path, Connection conn, Taxes tax) {
        LinkedList<String> invoicesList = new LinkedList<>();
        try {
            invoicesList = getFichier(new File(path));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "FAILED TO READ FILE WITH THE FOLLOWING EXCEPTION\n" + ex, "ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int size = invoicesList.size();
        System.out.println(invoicesList.size() + " NDATANGIYE MSG  1 " + new Date());
        // The engine identifier returned by this request is shown to the operator, who confirms
        // before anything is refunded.
        String ssn = tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", "", " ", "N", "S", 0, state);
        int n = JOptionPane.showConfirmDialog(null, "STARTING REFUND PROCESS\nFILE SIZE: " + size + "\nENGINE REFUND: " + ssn, "",
                JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {

            String s = "select position from app.BILL_LAST ";
            int last_id = 0;
            try {
                Statement statp = conn.createStatement();
                ResultSet rs = statp.executeQuery(s);
                if (rs.next()) {
                    last_id = rs.getInt(1);
                }

                JFrame frame = new JFrame();
                int w = 700;
                int h = 600;

                JTextArea txt1 = new JTextArea();
                txt1.append(" START TIME: " + new Date());

                txt1.append("\n FILE SIZE: " + size);
                txt1.append("\n START POSITION: " + last_id);
                txt1.append("\n REMAINING: " + (size - last_id));
                txt1.append("\n ENGINE REFUND: " + ssn);
                txt1.append("\n DATABASE: " + DbHandler.dbName);
                txt1.append("\n Server: " + DbHandler.server);

                JScrollPane jstext1 = new JScrollPane(txt1);
                jstext1.setPreferredSize(new Dimension(w / 2 - 20, h - 100));

                JPanel mainPane2 = new JPanel();
                mainPane2.setPreferredSize(new Dimension(w - 100, h / 10));
                mainPane2.add(jstext1);

                JPanel est = new JPanel();
                est.setPreferredSize(new Dimension(w - 100, h / 10));
                JButton btnView = new JButton("VIEW");
                btnView.setPreferredSize(new Dimension((w / 2) - 100, 30));
                btnView.setBackground(Color.green);
                btnView.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                    }
                });

                JButton btnPing = new JButton("PING");
                btnPing.setPreferredSize(new Dimension((w / 2) - 100, 30));
                btnPing.setBackground(Color.orange);
                // PING sends the same identifier request again and appends the answer, so the
                // operator can check the engine during the run.
                btnPing.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        txt1.append("\n SDC ID REQUEST: " + tax.rraClient.sendRequestDefault("ID REQUEST", " ", " ", "", " ", "N", "S", 0, state));
                    }
                });

                est.add(btnView);
                est.add(btnPing);
                frame.add(est);

                frame.add(mainPane2);
                frame.setTitle("AUTO REFUND FILE ON SDC " + ssn);
                // Closing the window only hides it, and the loop below runs on the calling thread.
                frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                frame.setLayout(new GridLayout(1, 2));
                frame.setSize(new Dimension(w + 50, h));
                frame.setVisible(true);

                int countSuccess = 0;
                int countFail = 0;
                String refeFailed = "";
                String refeGreater2 = "";
                // The saved position is set to i after each line, not i + 1, so a restarted run
                // handles the last finished line again; its repeated trace insert then counts as
                // saved through the duplicate rule below.
                for (int i = last_id; i < size; i++) {
                    String response = "";
                    // Each line needs at least three fields with numbers in the second and third;
                    // otherwise an unchecked exception ends the run, leaving the saved position at
                    // the last line finished.
                    String[] sp = invoicesList.get(i).split(";");
                    String reference = sp[0];
                    double total = Double.parseDouble(sp[1]);
                    double tva = Double.parseDouble(sp[2]);

                    txt1.append("\n " + i + " num: " + reference);

                    System.out.println(i + " ~~ ngeze " + reference);
                    // The list can hold several invoices for one reference; each is handled in
                    // turn, and an empty list means the line is only logged.
                    LinkedList<Integer> ids = Db_Integration.getInvoiceRefenceRefList(state, reference, total, tva, txt1);
                    txt1.append("\n All id: " + ids.size());
                    if (ids.size() > 0) {
                        for (int a = 0; a < ids.size(); a++) {
                            int ID_INVOICE = ids.get(a);
                            txt1.append("\n " + a + " ID_INVOICE: " + ID_INVOICE + " ON REFERENCE: " + reference);
                            if (ID_INVOICE == -1) {
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                                String formatedDate = sdf.format(date);
                                response = invoicesList.get(i) + ";" + formatedDate + ";NO INVOICE FOUND;ERROR;ERROR;NO INVOICE TO REFUND;0;" + formatedDate + ";NONE";
                            } else {
                                boolean done = VoirFichier.getRefundId(state, ID_INVOICE);
                                if (!done) {
                                    DbHandler.annuleV4Silent(ID_INVOICE, Main.umukozimushya.NAMES_ACCOUNT, tax.rraClient, Taxes.getRRAType(state, conn, "rtype") + "S", "ALL", conn, state, statp, tax);
                                } else {
                                    DbHandler.insertErrorSilent("ERROR", "V_ALREADY_REFOUNDED", conn);
                                }
                                // ";0" is added so the record text gains one more field; a
                                // 12-field result is the shape parsed below.
                                response = DbHandler.getWebRefundById(ID_INVOICE, state) + ";" + 0;
                            }

                            System.out.println(reference + " response:: " + response);
                            txt1.append("\n response:: " + response);
                            if (!response.equals("")) {
                                // Twelve fields give a full response with an item count and an
                                // amount parsed from fields 9 and 10. Nine fields with ERROR in
                                // field 3 give a response with zeros. A not-found line built above
                                // from a three-field input splits into 11 fields, so it fits
                                // neither shape and is counted as failed.
                                String[] resArray = response.split(";");
                                System.out.println("resArray.length: " + resArray.length);
                                IshyigaResponse resp = null;
                                if (resArray.length == 12) {
                                    resp = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8],
                                            Double.parseDouble(resArray[10]), Integer.parseInt(resArray[9]));
                                } else if (resArray.length == 9 && resArray[3].contains("ERROR")) {
                                    resp = new IshyigaResponse(resArray[0], resArray[7], resArray[2], resArray[3], resArray[4], resArray[5], Integer.parseInt(resArray[6]), resArray[1], resArray[8], 0, 0);
                                }
                                if (resp != null) {
                                    // Both time fields are reformatted by dbHandlerPunzer before
                                    // storing.
                                    resp.ysdcmrctim = dbHandlerPunzer.formatDateYYYYMMDD(resp.ysdcmrctim);
                                    resp.ysdctime = dbHandlerPunzer.formatDateDDMMYYYY(resp.ysdctime);
                                    try {
                                        // The thirteen placeholders are filled in column order,
                                        // with the file's total and VAT in the last two.
                                        PreparedStatement psInsert = conn.prepareStatement(
                                                "INSERT INTO web.SDC_REFUND_AUTO_TRACE "
                                                + "(NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME,INVOICE_AMOUNT,VCIS_DB_INVOICE,TOTAL,TVA) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?)");
                                        psInsert.setString(1, resp.num);
                                        psInsert.setString(2, resp.ysdcid);
                                        psInsert.setString(3, resp.ysdcintdata);
                                        psInsert.setInt(4, resp.ysdcitems);
                                        psInsert.setString(5, resp.ysdcmrc);
                                        psInsert.setString(6, resp.ysdcmrctim);
                                        psInsert.setString(7, resp.ysdcrecnum);
                                        psInsert.setString(8, resp.ysdcregsig);
                                        psInsert.setString(9, resp.ysdctime);
                                        psInsert.setDouble(10, resp.INVOICE_AMOUNT);
                                        psInsert.setInt(11, resp.VCIS_DB_INVOICE);
                                        psInsert.setDouble(12, total);
                                        psInsert.setDouble(13, tva);
                                        psInsert.executeUpdate();
                                        txt1.append("\n resp.num:: " + resp.num + "  SAVED");
                                        countSuccess++;
                                    } catch (SQLException ex) {
                                        // An insert rejected with a message containing "duplicate"
                                        // means the reference was traced before, so it counts as
                                        // saved; any other SQL error counts as a failure.
                                        if (ex.getMessage().toLowerCase().contains("duplicate")) {
                                            txt1.append("\n resp.num:: " + resp.num + "  SAVED");
                                            countSuccess++;
                                        } else {
                                            System.err.println(reference + " ERROR insertResponseToDb NI:" + ex);
                                            countFail++;
                                            txt1.append("\n resp.num:: " + resp.num + "  SAVE FAILED");
                                        }
                                    }

                                } else {
                                    System.out.println(reference + "\nNULL RESPONSE , ABORT");
                                    countFail++;
                                    txt1.append("\n " + reference + "\nNULL RESPONSE , ABORT");
                                    refeFailed += "\n" + reference + ";" + total + ";" + tva;
                                }
                            }
                        }
                    }
                    // Saved after every file line, including lines with no matching invoice.
                    conn.createStatement().execute("update app.BILL_LAST set position=" + i + " ");
                }
                // Failed references are written as reference;total;vat lines to a file named with
                // the current time.
                Ecommerce.write(refeFailed, "AUTO_REFUND_FILE_FAILED", "AUTO_REFUND_FILE_FAILED" + Ecommerce.getTime() + ".txt");
                Ecommerce.write(refeGreater2, "AUTO_REFUND_FILE_NYINSHI", "AUTO_REFUND_FILE_HASIGAYEMO_IMWE" + Ecommerce.getTime() + ".txt");
                System.out.println("countSuccess: " + countSuccess);
                System.out.println("countFail: " + countFail);

                txt1.append("\n countSuccess: " + countSuccess + "   countFail: " + countFail);
                txt1.append("\n  " + invoicesList.size() + " NDASOJEE " + new Date());
                System.out.println(invoicesList.size() + " NDASOJEEE MSG  2 " + new Date());
            } catch (SQLException E) {
                JOptionPane.showMessageDialog(null, " COULD NOT GET LAST  POSITION ID \n" + E, "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Writes valueToWrite and a line separator to fileName inside the folder path, replacing any
     * earlier content. The separator is a fixed backslash, and makeFolder creates only the last
     * folder level. Write errors are printed, not thrown.
     */
    public static void write(String valueToWrite, String path, String fileName) {
        makeFolder(path);
        PrintWriter sorti;
        File f = new File(path + "\\" + fileName);
        try {
            try (PrintWriter filewriter = new PrintWriter(new FileWriter(f))) {
                sorti = filewriter;
                sorti.println(valueToWrite);
                System.out.println("writen");
                sorti.close();
            } catch (IOException ex) {
                System.err.println(" write file IOException " + ex);
            }
        } catch (HeadlessException e) {
            System.err.println(" write file HeadlessException " + e);
        }

    }

    /*    create subdirectory    */
    static boolean makeFolder(String dirName) {
        // mkdir creates one level only and its result is not checked, so true is returned even
        // when the folder could not be made; false comes only from an exception.
        try {
            File dir = new File(dirName + "");
            if (!dir.exists()) {
                dir.mkdir();
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Imports one invoice from another .xls layout: row 10 gives reference, date and client
     * number, row 7 the name, rows 18 and 19 extra reference parts, and items start at row 34 and
     * end at the first empty row. The rules for USD, "Consignés", packaging, transport and
     * products follow readSageUniqueXOLD, except that the reference is not cleaned after its
     * suffix is added. An earlier import is only reported.
     */
    public static LinkedList<ReadFormat> readSageUniqueX3NEW(Statement state, String path, Connection conn) {
        LinkedList<LinkedList<String>> lines2 = linesXls(state, path, conn);
        LinkedList<ReadFormat> invoices = new LinkedList<>();
        boolean referenceExiste = false;
        String referenceExistant = "";
        int countExistant = 0;
        double totalExistant = 0;
        printDoubleList(lines2);
        try {
            String NUM_AFFILIATIONa = lines2.get(10).get(2);
            String NOM_CLIENTa = cleanText1(lines2.get(7).get(0));
            Client client = new Client(NUM_AFFILIATIONa, NOM_CLIENTa, " ", 0, 200101, "GROSSISTE", "", "", "", NUM_AFFILIATIONa, 0, "OK",
                    "", 0.0, 30, Main.devise,"",0.0);
            if (Db_Integration.getClientCompte2(NUM_AFFILIATIONa, "", state, conn) == null) {
                Db_Integration.insertClient(client, " ", conn);
            }
            String invoice = lines2.get(10).get(0) + "  " + lines2.get(18).get(1) + "  " + lines2.get(19).get(1);
            String date = lines2.get(10).get(1);
            boolean isUSD = false;
            double RATE = 1;
            for (int i = 34; i < lines2.size(); i++) {
                LinkedList<String> line = lines2.get(i);
                if (!line.isEmpty()) {
                    for (int j = 0; j < line.size(); j++) {
                        if (line.get(j).contains("USD")) {
                            isUSD = true;
                            RATE = Db_Integration.getParamRate("usd", state);
                            errorHandler("EXPORT INVOICE DETECTED \n DO YOU WANT TO PROCEED ON FOLLOWING RATE " + RATE, "ASK", 0);
                        }
                    }
                }
                if (line.isEmpty()) {
                    continue;
                }
                if (line.get(0).contains("Consignés")) {
                    invoice += "        " + line.get(0) + " " + RRA_PRINT2.setVirgule(Double.parseDouble(line.get(1)), 1, 0.05) + "                                                                                       ";
                    break;
                }
            }
            /*  check if already exist  */
            boolean cereferenceExiste = Db_Integration.referenceExiste(state, invoice);
            if (cereferenceExiste) {
                referenceExiste = true;
                referenceExistant += invoice + "  " + NOM_CLIENTa + "  \n";
                countExistant += 1;
            }
            for (int i = 34; i < lines2.size(); i++) {
                LinkedList<String> line = lines2.get(i);
                if (line.isEmpty()) {
                    break;
                }
                double priceEmb = 0.0;
                double priceTrans = 0;
                String code = line.get(0);
                if (line.size() == 8 && isDouble(line.get(6)) && code.contains("CAN")) {
                    priceTrans = Double.parseDouble(line.get(6));
                } else if (line.size() == 9 && isDouble(line.get(6)) && code.contains("CAR") && isUSD == false) {
                    priceEmb = Double.parseDouble(line.get(6));
                } else if (line.size() == 9 && isDouble(line.get(6))) {
                    priceTrans = Double.parseDouble(line.get(6));
                } else if (line.size() == 10 && isDouble(line.get(6)) && isDouble(line.get(7))) {
                    priceEmb = Double.parseDouble(line.get(6));
                    priceTrans = Double.parseDouble(line.get(7));
                }
                double vat = 0.18;
                if (isUSD) {
                    vat = 0.0;
                }
                double price = roundeDouble2(line.get(5));
                if (price > 0) {
                    ReadFormat sp = new ReadFormat(NUM_AFFILIATIONa, NOM_CLIENTa, invoice, price * RATE, line.get(1),
                            code, (int) Double.parseDouble(line.get(2)), vat, priceEmb, priceTrans, isUSD,"");
                    invoices.add(sp);
                } else {
                    errorHandler(line.get(5) + " PRICE NUMBER FORMAT NOT ACCEPTED", "ASK", 0);
                }
            }

            for (int i = 0; i < invoices.size(); i++) {
                ReadFormat rf = invoices.get(i);
                String description = cleanText(rf.description);
                /*  check product name  */
                boolean existe = Db_Integration.getProductName(description, state);
                if (!existe) {
                    int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                    Product prod = new Product(machine, description, rf.saleprice, rf.saleprice, 1, "SAGE", rf.TVA);
                    prod.code = rf.auditNumber;
                    prod.codeCls = "4322261100";
                    prod.itemClass = "2";
                    if (rf.priceTrans != 0) {
                        prod.observation = Db_Integration.getProductCodeTransport("GROSSISTE", rf.priceTrans, state);
                    }
                    Db_Integration.insertProduct2(prod, " ", conn, state);
                }
            }
            if (referenceExiste) {
                referenceExistant = countExistant + " INVOICES ALREADY IMPORTED, VALUED: " + RRA_PRINT2.setVirgule(totalExistant, 1, 0.005) + " \n" + referenceExistant;
                errorHandler(referenceExistant, "ASK", 0);
            }
            return invoices;
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, "FORMAT OR DATA ERROR \n EXITING IMPORT \nREADING SAGE .XLXS   " + e);
            return null;
        }

    }

    /**
     * Checks parsed lines before import: every quantity must be at least 1, every description must
     * name a product, and every line's client must be found by number and TIN or by name. A
     * missing product whose description contains "TRANSPORT COST" is created with a zero rate
     * instead of counting as an error. On any error the list is shown and the JVM ends; otherwise
     * a dialog shows the total and line count and true is returned. A null list returns false.
     */
    public static boolean checkSageStructure(LinkedList<ReadFormat> invoices2, Connection conn, Statement state) {
        boolean komeza = true;
        double sageTotal = 0.0;
        if (invoices2 == null) {
            return false;
        }
        try {
            String checkForErrors = "";
            String checkForErrors2 = "";
            for (int i = 0; i < invoices2.size(); i++) {
                ReadFormat rf = invoices2.get(i);
                // getTotal is summed for the report only and does not decide acceptance.
                sageTotal += rf.getTotal();
                // Readers that truncate quantities to int, such as readSageUnique, turn a sheet
                // value of 0.5 into 0, which is rejected here.
                if (rf.qty < 1) {
                    checkForErrors += "\n QUANTITE INNACCEPTABLE " + rf.qty + " on  " + rf.description;
                    komeza = false;
                }
                Product prod = Db_Integration.getProductByName(rf.description.toUpperCase(), state);
                if (prod == null) {
                    if (rf.description.contains("TRANSPORT COST")) {
                        int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                        prod = new Product(machine, rf.description.toUpperCase(), rf.saleprice, rf.saleprice, 1, "SAGE", 0);
                        prod.code = rf.auditNumber;
                        prod.suivie_lot = "NOSTOCK";
                        prod.codeCls = "4322261100";
                        prod.itemClass = "2";
                        Db_Integration.insertProduct2(prod, " ", conn, state);
                        // Read back after the insert, so an insert that did not take effect still
                        // counts as an error.
                        prod = Db_Integration.getProductByName(rf.description.toUpperCase(), state);
                        if (prod == null) {
                            checkForErrors += "\n ITEM NOT FOUND " + rf.description;
                            komeza = false;
                        }
                    } else {
                        checkForErrors += "\n ITEM NOT FOUND " + rf.description;
                        komeza = false;
                    }
                }
                // Looked up with a null connection, then by name when the number and TIN give
                // nothing.
                Client client = Db_Integration.getClientCompte2(rf.numTier, rf.tin, state, null);
                if (client == null) {
                    client = Db_Integration.getClientName2(rf.nomTier, state);
                    if (client == null) {
                        checkForErrors += "\n " + rf.numTier + " CLIENT NOT FOUND " + rf.nomTier;
                        komeza = false;
                    }

                }
            }
            if (komeza == false) {
                JOptionPane.showMessageDialog(null, "FOLLOW STRUCTURE ERRORS OCCUR " + checkForErrors);
                // errorHandler with "ASK" returns false, so komeza stays false and the exit below
                // always follows an error.
                komeza = errorHandler("FOLLOW STRUCTURE ERRORS OCCUR " + checkForErrors, "ASK", 0);
            } else {
                JOptionPane.showMessageDialog(null, "FORMAT ACCEPTED \n TOTAL AMOUNT :" + RRA_PRINT2.setVirgule(sageTotal, 1, 0.005)
                        + "\n SIZE OF LINES :" + invoices2.size());
            }
            if (!komeza) {
                System.exit(1);
            }
        } catch (Exception e) {
            System.out.println("" + e);
        }

        return komeza;
    }

    /**
     * Loads a ';' separated export into the staging table, one ReadFormat per accepted line, and
     * creates a product for each new description. Accepted lines need at least 10 fields, with
     * field 3 at least 9 characters, field 4 at least 10 and field 9 at least 5. The report counts
     * every line read, rejected ones included, and totals the accepted amounts.
     */
    public static String makeGlobillDetails(Statement state, String path, Connection conn) {
        double totalGlo = 0;
        LinkedList<String> b = new LinkedList<>();
        try {
            b = getFichier(new File(path));
            // The staging table is emptied only when the file has lines, so an empty file keeps
            // the previous load.
            if (b != null && !b.isEmpty()) {
                Db_Integration.deleteINTEGRATION_TMP(state);
            }
            for (int i = 0; i < b.size(); i++) {
                try {
                    String line = b.get(i);
                    String[] sp = cleanText(line).split(";");
                    // A line that fails these checks goes to errorHandler with "ASK" and is
                    // skipped without stopping the loop.
                    if (sp != null && sp.length >= 10 && sp[4].length() >= 10 && sp[3].length() >= 9 && sp[9].length() >= 5) {
                        if (sp.length >= 10) {
                            String numTier = sp[0];
                            String nomTier = sp[1];
                            String date = sp[2];
                            // Fields: 0 client number, 1 name, 2 date, 3 cut to nine characters, 4
                            // cut to ten, 6 invoice, 7 amount, 8 audit number, 9 description;
                            // field 5 is not read.
                            String debit = sp[3].substring(0, 9);
                            String fin = sp[4].substring(0, 10);
                            String invoice = sp[6];
                            // Parentheses mark a negative amount: "(1500)" becomes "-1500".
                            sp[7] = sp[7].replaceAll("\\(", "-");
                            sp[7] = sp[7].replaceAll("\\)", "");
                            double total = Double.parseDouble(sp[7]);
                            String auditNumber = sp[8];
                            // The description keeps letters, digits and spaces, then gets " : "
                            // and the two shortened fields joined by "-", so lines with different
                            // values in fields 3 and 4 give different product names.
                            String description = sp[9].replaceAll("[^a-zA-Z0-9 ]", "") + " : " + debit + "-" + fin;
                            totalGlo += total;
                            ReadFormat spf = new ReadFormat(numTier, nomTier, date, invoice, total, description, auditNumber);
                            Db_Integration.insertReadFormat(spf, " ", conn);
                            /*  check product name  */
                            boolean existe = Db_Integration.getProductName(description, state);
                            if (!existe) {
                                int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                                Product prod = new Product(machine, description, total, total, 1, "SAGE", 0.18);
                                description = description.replaceAll(" ", "");
                                prod.code = Db_Integration.methode(description.substring(0, Math.min(5, description.length())).toUpperCase(), state);
                                prod.suivie_lot = "NOSTOCK";
                                prod.codeCls = "4322261100";
                                prod.itemClass = "2";
                                Db_Integration.insertProduct2(prod, " ", conn, state);
                            }
                        } else {
                            boolean komeza = errorHandler("GLOBILL LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "BREAK", 0);
                            if (!komeza) {
                                break;
                            }
                        }
                    } else {
                        errorHandler("GLOBILL LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "ASK", 2);
                    }
                } catch (Throwable ex) {
                    // Any error on a line, a bad amount included, ends the JVM through "EXIT"
                    // before the outer catches can see it.
                    errorHandler("Throwable ex \n " + ex, "EXIT", 0);
                }
            }
        } catch (FileNotFoundException ex) {
            errorHandler("FileNotFoundException \n " + path, "EXIT", 0);
        } catch (IOException ex) {
            errorHandler("IOException ex \n " + ex, "EXIT", 0);
        } catch (NumberFormatException ex) {
            errorHandler("NumberFormatException ex \n " + ex, "EXIT", 0);
        }
        return " GLOBILL IMPORT REPORT \n  LINES ENTERED SUCCESSFUL " + b.size() + " \n  TOTAL AMOUNT COUNTED "
                + RRA_PRINT2.setVirgule(totalGlo, 1, 0.005);
    }

    /**
     * POSTs valuetosend as the request body and returns the first line of the response, or null
     * for an empty body. writeBytes sends the low byte of each char, so only single-byte text goes
     * out unchanged. An HTTP error status makes getInputStream throw, which reaches the caller.
     */
    public static String kohereza(String url, String valuetosend) throws Exception {
        String responsesrver;
        URL siteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
        // Output must be enabled before getOutputStream is called; writing the body and then
        // reading the input stream sends the request and waits for the reply.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);

        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            out.writeBytes(valuetosend);
            out.flush();
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            responsesrver = in.readLine();
            String line2 = "";
            String line;
            while ((line = in.readLine()) != null) {
                line2 += "   " + in.readLine() + "\n";
            }
        }
        return responsesrver;
    }

    /**
     * Downloads the bill run for a month from the billing service and turns each client into a
     * comma line that makeLive can parse. Records are separated by ">>" and fields by ";". A
     * missing product or client either stops the import, with importStopped set and an empty list
     * returned, or ends the JVM.
     */
    public static LinkedList<String> kurura(Statement state, Connection conn, String ID_COMPANY_BRANCH) {
        // The default answer in the period dialog is the first eight characters of
        // DbHandler.startTime().
        String getoday = DbHandler.startTime().substring(0, 8);
        // Reset on every call so a stop from an earlier run does not block makeLive now.
        importStopped = false;
        String billrunPeriod = JOptionPane.showInputDialog("ENTER BILL RUN MONTHS", getoday);
        LinkedList<String> b = new LinkedList<>();
        // The entered period is added to the request as its date parameter; a cancelled dialog
        // gives null, which is added as that text.
        String url = "https://billing.example/client/api/billrunall.php?ID_CLIENT=CLIENT_ID_PLACEHOLDER&date=" + billrunPeriod;
        int izidafiteCode = 0;
        try {
            String rs = kohereza(url, "data=");
            System.err.println("respo : " + rs);
            // The warning does not stop processing, and the response is still split below. A null
            // response throws here and lands in the catch.
            if (!rs.contains(";") && !rs.contains(">>")) {
                JOptionPane.showMessageDialog(null, "ERREUR DE TELECHARGEMENT : " + rs);
            }
            // This reply means the service refused the account: nothing is imported and an empty
            // list is returned with importStopped left false.
            if (rs.contains("Invalid Cloud Company/User")) {
                JOptionPane.showMessageDialog(null, " NOT ALLOWED TO USE THIS ISHYIGA CLOUD SERVICE");
            } else {
                // Each ">>" separated record is one client with fields 0 client key, 1 price, 2
                // product code, 3 shown only, 4 support and, when present, 5 pay period.
                String[] lesArrDb = rs.split(">>");
                String response = "";
                String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> ALERTE ISHYIGA BILLING </b><br> CLIENT TO BILL : " + lesArrDb.length + "        </td>"
                        + "<TR> <TD> NUM_TIERS </TD> <TD> CLIENT NAME  </TD> "
                        + "<TD> PRODUCT  </TD> <TD> SALE PRICE  </TD> <TD> TYPE CONTRACT </TD> <TD> SUPPORT </TD> <TD> PAY PERIOD </TD>  </TR> ";
                String[] sHeader = {"NUM_TIERS", "CLIENT NAME", "PRODUCT", "SALE PRICE", "TYPE CONTRACT", "SUPPORT", "PAY PERIOD"};
                // One row per record plus the header, with column 5 holding the pay period used
                // for the quantity; row advances only for records that pass the NO DATA test.
                String[][] billRows = new String[lesArrDb.length + 1][sHeader.length + 2];
                billRows[0] = sHeader;
                int row = 1;
                for (String lesArrDb1 : lesArrDb) {
                    String[] incomingLine = lesArrDb1.split(";");
                    // Records whose product field says "NO DATA" are counted and skipped. A record
                    // with fewer than 3 fields throws, and the whole download is abandoned with
                    // nothing returned.
                    if (incomingLine[2] != null && incomingLine[2].contains("NO DATA")) {
                        izidafiteCode++;
                        continue;
                    }

                    System.err.println(incomingLine.length + " length " + lesArrDb1);
                    // Five fields: pay period "1". Six or more: field 5. Three or four fields make
                    // the message line throw, which stops the whole import.
                    if (incomingLine.length == 5) {
                        System.err.println(incomingLine.length + " length " + lesArrDb1);
                        billRows[row][5] = "1";
                    } else {
                        billRows[row][5] = incomingLine[5];
                    }
                    message = message + "<TR> <TD> " + incomingLine[0] + " </TD> <TD> " + incomingLine[1]
                            + "  </TD> <TD> " + incomingLine[2] + "  </TD> <TD> "
                            + incomingLine[3] + "   </TD> <TD> " + incomingLine[4] + "   </TD> <TD> " + billRows[row][5] + "   </TD>  </TR> ";

                    billRows[row][0] = incomingLine[0];
                    billRows[row][1] = incomingLine[1];
                    billRows[row][2] = incomingLine[2];
                    billRows[row][3] = incomingLine[3];
                    billRows[row][4] = incomingLine[4];
                    // Product by the code in field 2 and client by the key in field 0; both must
                    // exist for the record to be billed.
                    Product pro = Db_Integration.getProductByCode(incomingLine[2], state);
                    Client tier = DbHandler.getClientNom(incomingLine[0], state);
                    String nameTier = "##" + incomingLine[0];
                    String tin = "";
                    // YES in this dialog ends the JVM; NO or closing it stops the import with
                    // importStopped set and an empty list.
                    if (pro == null) {
                        int n = JOptionPane.showConfirmDialog(null, incomingLine[2]
                                + " PRODUCT CODE NOT FOUND \n MUHUZE NEZA MBERE YO GUKOMEZA\n REBA WITONZE BILL RUN REPORT KO INONONSOYE\n ISHYIGA RIGIYE GUFUNGA!",
                                "Error",
                                JOptionPane.YES_NO_OPTION);
                        if (n != JOptionPane.YES_OPTION) {
                            importStopped = true;
                            b = new LinkedList<>();
                            return b;
                        } else {
                            System.exit(1);
                        }
                    }

                    // The same choice when no client is found for field 0.
                    if (tier == null) {
                        int n = JOptionPane.showConfirmDialog(null, incomingLine[0]
                                + " CLIENT NOT FOUND \n MUHUZE NEZA MBERE YO GUKOMEZA\n REBA WITONZE BILL RUN REPORT KO INONONSOYE\n ISHYIGA RIGIYE GUFUNGA!",
                                "Error",
                                JOptionPane.YES_NO_OPTION);
                        if (n != JOptionPane.YES_OPTION) {
                            importStopped = true;
                            b = new LinkedList<>();
                            return b;
                        } else {
                            System.exit(1);
                        }
                    }
                    // The quantity is the number of periods to bill from makeQty, -1 when none is
                    // due or the pay period is bad.
                    pro.qty = makeQty(tier, incomingLine[0], billRows[row][5], state);
                    nameTier = tier.NOM_CLIENT;
                    tin = tier.TAX_NUMBER;

                    // Example: period "P1", row 3 and support "abc" give "P1/ 3 SUPPORTED BY  ABC
                    // :) ". row also advances for records not kept below, so the numbers in kept
                    // lines can skip.
                    String reference = billrunPeriod + "/ " + row + " SUPPORTED BY  " + incomingLine[4].toUpperCase() + " :) ";
                    // The price from the service has pro.myVat() subtracted, evaluated on the
                    // product as loaded.
                    pro.currentPrice = Double.parseDouble(incomingLine[1]) - pro.myVat();
                    // Commas in the product name are replaced because the line is comma separated;
                    // other fields are not cleaned, so a comma in the reference or client name
                    // shifts every later field.
                    pro.productName = pro.productName.replaceAll(",", " ");
                    // Field order, which makeLive reads by position: 0 today's date, 1 reference,
                    // 2 rate, 3 price, 4 VAT, 5 client name, 6 product code, 7 quantity, 8 product
                    // name, 9 price again, 10 row, 11 TIN.
                    String toInsert = new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "," + reference + "," + pro.tva + "," + pro.currentPrice + ","
                            + pro.myVat() + "," + nameTier + "," + pro.code + "," + pro.qty + ","
                            + pro.productName + "," + pro.currentPrice + "," + row + "," + tin;
                    // Lines with no quantity due are left out; they are still printed and counted
                    // in the row number.
                    if (pro.qty > 0) {
                        b.add(toInsert);
                    }
                    System.out.println(toInsert);
                    row++;
                }

            }
        } catch (Exception e) {
            System.out.println("error in getting bill run from cloud " + e);
            JOptionPane.showMessageDialog(null, "ERREUR DE TELECHARGEMENT : " + e);
            importStopped = true;
            b = new LinkedList<>();
        }
        return b;
    }

    /**
     * Returns how many pay periods to bill for a client: -1 for a bad pay period or when not
     * enough time has passed, otherwise the pay period. A null tier only raises a dialog and the
     * checks go on.
     */
    public static int makeQty(Client tier, String num, String payPeriod, Statement stati) {
        if (tier == null) {
            JOptionPane.showConfirmDialog(null, num
                    + " Client not found \n MUHUZE NEZA  MBERE YO GUKOMEZA\n REBA WITONZE BILL RUN REPORT KO INONONSOYE\n ISHYIGA RIGIYE GUFUNGA!",
                    "Error",
                    JOptionPane.YES_NO_OPTION);
        }
        int qty;
        try {
            // A non-number such as "M" gives -1 after the dialog.
            qty = Integer.parseInt(payPeriod);
        } catch (NumberFormatException e) {
            JOptionPane.showConfirmDialog(null, payPeriod
                    + " NTAGO ARI UMUBARE \n MUHUZE NEZA  MBERE YO GUKOMEZA\n REBA WITONZE BILL RUN REPORT KO INONONSOYE\n ISHYIGA RIGIYE GUFUNGA!",
                    "Error",
                    JOptionPane.YES_NO_OPTION);
            return -1;
        }
        if (qty == 1) {
            return 1;
        }
        // Values 2 through 12 pass, so the dialog's list of periods is not enforced.
        if (qty == 1 || qty <= 0 || qty > 12) {
            JOptionPane.showConfirmDialog(null, payPeriod
                    + " NTAGO YEMEWE KORESHA 1 3 6 12 \n MUHUZE NEZA  MBERE YO GUKOMEZA\n REBA WITONZE BILL RUN REPORT KO INONONSOYE\n ISHYIGA RIGIYE GUFUNGA!",
                    "Error",
                    JOptionPane.YES_NO_OPTION);
            return -1;

        }

        // A client with no earlier invoice is billed the full pay period at once.
        String lastInvoiced = Db_Integration.getLastInvoice(stati, num);
        if (lastInvoiced == null) {
            return qty;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowi = dateFormat.format(new Date().getTime()) + "";
        String last = lastInvoiced;

        int nb = DbMotel.nb_joursBetweenToDate2(last, nowi);
        // Days become months rounded up: 0 days give 0, 1 to 30 give 1, 31 give 2.
        int amezi_ashize_atari_billed = (nb + 29) / 30;
        // Example: pay period 3 with 61 days since the last invoice gives (61 + 29) / 30 = 3
        // months, so 3 is returned; with 59 days it gives 2 and -1 is returned.
        if (amezi_ashize_atari_billed >= qty) {
            return qty;
        }

        return -1;
    }

    /**
     * Stores the lines built by kurura in INTEGRATION_MTN. The table is cleared even when importStopped
     * stops the import. Each field comes from a fixed position in the comma line, and the TIN is
     * used only when it has exactly 9 characters.
     */
    public static String makeLive(Statement state, LinkedList<String> b, Connection conn, String NAMES_ACCOUNT) {
        Db_Integration.deleteINTEGRATION_MTN(state);
        double totalGlo = 0;
        // When importStopped is set the method returns an empty string without a dialog.
        if (importStopped == false) {
            try {
                for (int i = 0; i < b.size(); i++) {
                    try {
                        String line = b.get(i);
                        // cleanText uppercases the whole line and turns apostrophes into backticks
                        // before splitting, so all stored text is uppercase.
                        String[] sp = cleanText(line).split(",");
                        // A short line is reported with "ASK" and then, in the else branch, the
                        // operator is asked whether to stop: YES ends the loop, NO skips the line.
                        if (sp.length < 10) {
                            errorHandler(sp.length + " length LIVE LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "ASK", 2);
                        }
                        if (sp.length >= 10) {
                            String DATE = sp[0];
                            String INVOICE = sp[1];
                            // Field 2 is used as the product rate directly, while the CBS readers
                            // divide theirs by 100.
                            double TAX_RATE = Double.parseDouble(sp[2]);
                            double TOTAL = Double.parseDouble(sp[3]);
                            double TVA = Double.parseDouble(sp[4]);
                            String NOMTIER = sp[5];
                            String NUMTIER = sp[6];
                            String DESCRIPTION = sp[8];
                            int QUANTITE = Integer.parseInt(sp[7]);
                            double UNITY_PRICE = Double.parseDouble(sp[9]);
                            String TIN = "";
                            if (sp.length > 11 && sp[11].length() == 9) {
                                TIN = sp[11];
                            }
                            totalGlo += TOTAL;
                            ReadFormatCBS spf = new ReadFormatCBS(i, DATE, INVOICE, NOMTIER, NUMTIER, DESCRIPTION, TAX_RATE, TOTAL, TVA, UNITY_PRICE, QUANTITE, TIN);
                            Db_Integration.insertReadFormatMTN(spf, NAMES_ACCOUNT, conn);
                            /*  check product name  */
                            boolean existe = Db_Integration.getProductName(DESCRIPTION, state);
                            if (!existe) {
                                int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                                Product prod = new Product(machine, DESCRIPTION, TOTAL, TOTAL, 1, "LIVE", TAX_RATE);
                                // In lines from kurura field 6 is the product code, so a new
                                // product takes that code.
                                prod.code = NUMTIER;
                                prod.codeCls = "4322261100";
                                prod.itemClass = "2";
                                Db_Integration.insertProduct2(prod, " ", conn, state);
                            }
                        } else {
                            boolean komeza = errorHandler("LIVE LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "BREAK", 0);
                            if (!komeza) {
                                break;
                            }
                        }
                    } catch (Throwable ex) {
                        // Any error on one line, a bad number included, ends the JVM through
                        // "EXIT".
                        errorHandler("Throwable ex \n " + ex, "EXIT", 0);
                    }
                }
            } catch (NumberFormatException ex) {
                errorHandler("NumberFormatException ex \n " + ex, "EXIT", 0);
            }
            // The count is every line passed in, skipped ones included.
            String response = " CBS IMPORT REPORT \n  LINES ENTERED SUCCESSFUL " + b.size() + " \n  TOTAL AMOUNT COUNTED "
                    + RRA_PRINT2.setVirgule(totalGlo, 1, 0.005);
            JOptionPane.showMessageDialog(null, response);
            return response;
        }
        return "";
    }

    /**
     * Loads a comma separated export into the same staging table as makeLive, one ReadFormatCBS
     * per line with at least 17 fields, and creates a product for each new description with " CBS"
     * added. The table is emptied first even if the file cannot be read. Short lines lead to the
     * stop-or-skip question, and any other line error ends the JVM.
     */
    public static String makeCBSDetails(Statement state, String path, Connection conn) {
        Db_Integration.deleteINTEGRATION_MTN(state);
        double totalGlo = 0;
        LinkedList<String> b = new LinkedList<>();
        try {
            b = getFichier(new File(path));
            for (int i = 0; i < b.size(); i++) {
                try {
                    String line = b.get(i);
                    String[] sp = cleanText(line).split(",");
                    if (sp.length < 17) {
                        errorHandler(sp.length + " length CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "ASK", 2);
                    }

                    if (sp.length >= 17) {
                        // columns: 3 date, 4 invoice, 5 tax rate, 6 total, 7 vat, 11 client name, 13 client number,
                        // 14 description, 15 quantity, 16 unit price, 19 tin
                        String DATE = sp[3];
                        String INVOICE = sp[4];
                        double TAX_RATE = Double.parseDouble(sp[5]);
                        double TOTAL = Double.parseDouble(sp[6]);
                        double TVA = Double.parseDouble(sp[7]);
                        String NOMTIER = sp[11];
                        String NUMTIER = sp[13];
                        // Lookup and creation use the name with " CBS" added, so a product of the
                        // same bare name from another import is not matched.
                        String DESCRIPTION = sp[14] + " CBS";
                        int QUANTITE = Integer.parseInt(sp[15]);
                        double UNITY_PRICE = Double.parseDouble(sp[16]);
                        totalGlo += TOTAL;
                        String TIN = "";
                        // The TIN is read only when the line has at least 20 fields.
                        if (sp.length > 19) {
                            TIN = sp[19];
                        }
                        ReadFormatCBS spf = new ReadFormatCBS(i, DATE, INVOICE, NOMTIER, NUMTIER, DESCRIPTION, TAX_RATE, TOTAL, TVA, UNITY_PRICE, QUANTITE, TIN);
                        Db_Integration.insertReadFormatMTN(spf, Main.umukozimushya.NAMES_ACCOUNT, conn);

                        /*  check product name  */
                        boolean existe = Db_Integration.getProductName(DESCRIPTION, state);
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            // The file's rate is divided by 100 for the product, so 18 becomes
                            // 0.18, while ReadFormatCBS receives 18; the product code is the
                            // client number field.
                            Product prod = new Product(machine, DESCRIPTION, TOTAL, TOTAL, 1, "CBS", TAX_RATE / 100);
                            DESCRIPTION = DESCRIPTION.replaceAll(" ", "");
                            prod.code = NUMTIER;
                            prod.codeCls = "4322261100";
                            prod.itemClass = "2";
                            Db_Integration.insertProduct2(prod, " ", conn, state);

                        }
                    } else {
                        boolean komeza = errorHandler("CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "BREAK", 0);
                        if (!komeza) {
                            break;
                        }
                    }
                } catch (Throwable ex) {
                    errorHandler("Throwable ex \n " + ex, "EXIT", 0);
                }
            }
        } catch (FileNotFoundException ex) {
            errorHandler("FileNotFoundException \n " + path, "EXIT", 0);
        } catch (IOException ex) {
            errorHandler("IOException ex \n " + ex, "EXIT", 0);
        } catch (NumberFormatException ex) {
            errorHandler("NumberFormatException ex \n " + ex, "EXIT", 0);
        }
        return " CBS IMPORT REPORT \n  LINES ENTERED SUCCESSFUL " + b.size() + " \n  TOTAL AMOUNT COUNTED "
                + RRA_PRINT2.setVirgule(totalGlo, 1, 0.005);
    }

    /**
     * Same as makeCBSDetails for a shorter layout of at least 15 fields, using the columns in the
     * comment below. New products get suivie_lot "NOSTOCK" and no itemClass.
     */
    public static String makeCBSDetailsGhana(Statement state, String path, Connection conn) {
        Db_Integration.deleteINTEGRATION_MTN(state);
        double totalGlo = 0;
        LinkedList<String> b = new LinkedList<>();
        try {
            b = getFichier(new File(path));
            for (int i = 0; i < b.size(); i++) {
                try {
                    String line = b.get(i);
                    String[] sp = cleanText(line).split(",");
                    if (sp.length < 15) {
                        errorHandler(sp.length + " length CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "ASK", 2);
                    }

                    if (sp.length >= 15) {
                        // columns: 3 date, 4 invoice, 5 tax rate, 6 total, 7 vat, 8 client name, 9 client number,
                        // 10 description, 11 quantity, 12 unit price, 15 tin
                        String DATE = sp[3];
                        String INVOICE = sp[4];
                        double TAX_RATE = Double.parseDouble(sp[5]);
                        double TOTAL = Double.parseDouble(sp[6]);
                        double TVA = Double.parseDouble(sp[7]);
                        String NOMTIER = sp[8];
                        String NUMTIER = sp[9];
                        String DESCRIPTION = sp[10] + " CBS";
                        int QUANTITE = Integer.parseInt(sp[11]);
                        double UNITY_PRICE = Double.parseDouble(sp[12]);
                        totalGlo += TOTAL;
                        String TIN = "";
                        // With exactly 15 fields the TIN stays empty; a 16th field supplies it.
                        if (sp.length > 15) {
                            TIN = sp[15];
                        }
                        ReadFormatCBS spf = new ReadFormatCBS(i, DATE, INVOICE, NOMTIER, NUMTIER, DESCRIPTION, TAX_RATE, TOTAL, TVA, UNITY_PRICE, QUANTITE, TIN);
                        Db_Integration.insertReadFormatMTN(spf, Main.umukozimushya.NAMES_ACCOUNT, conn);

                        /*  check product name  */
                        boolean existe = Db_Integration.getProductName(DESCRIPTION, state);
                        if (!existe) {
                            int machine = Db_Integration.getMaxCodeMachine(state) + 1;
                            Product prod = new Product(machine, DESCRIPTION, TOTAL, TOTAL, 1, "CBS", TAX_RATE / 100);
                            DESCRIPTION = DESCRIPTION.replaceAll(" ", "");
                            prod.code = NUMTIER;
                            prod.codeCls = "4322261100";
                            prod.suivie_lot = "NOSTOCK";
                            Db_Integration.insertProduct2(prod, " ", conn, state);

                        }
                    } else {
                        boolean komeza = errorHandler("CBS LENGTH LINE " + i + " NOT ACCEPTED \n " + line, "BREAK", 0);
                        if (!komeza) {
                            break;
                        }
                    }
                } catch (Throwable ex) {
                    errorHandler("Throwable ex \n " + ex.getMessage(), "EXIT", 0);
                }
            }
        } catch (FileNotFoundException ex) {
            errorHandler("FileNotFoundException \n " + path, "EXIT", 0);
        } catch (IOException ex) {
            errorHandler("IOException ex \n " + ex.getMessage(), "EXIT", 0);
        } catch (NumberFormatException ex) {
            errorHandler("NumberFormatException ex \n " + ex, "EXIT", 0);
        }
        return " CBS IMPORT REPORT \n  LINES ENTERED SUCCESSFUL " + b.size() + " \n  TOTAL AMOUNT COUNTED "
                + RRA_PRINT2.setVirgule(totalGlo, 1, 0.005);
    }

    /**
     * Dispatches on action: "ASKO" asks whether to exit, "BREAK" shows the message and asks
     * whether to break, and "EXIT" shows it and ends the JVM. Every message shown is also passed
     * to DbHandler.write with "ERROR".
     */
    public static boolean errorHandler(String errorMsg, String action, int optionIcon) {
        // any other action, "ASK" included, shows nothing and returns false
        switch (action) {
            case "ASKO":
                int n = JOptionPane.showConfirmDialog(null, "EXIT ?", "CHOOSE?",
                        JOptionPane.YES_NO_OPTION);
                // YES shows the message, writes it and ends with status 1; NO writes it and
                // returns true.
                if (n == JOptionPane.YES_OPTION) {
                    JOptionPane.showMessageDialog(null, "EXITING IMPORT \n" + errorMsg);
                    DbHandler.write("ERROR", errorMsg);
                    System.exit(1);
                    return false;
                } else {
                    DbHandler.write("ERROR", errorMsg);
                    return true;
                }
            case "BREAK":
                JOptionPane.showMessageDialog(null, "BREAKING IMPORT \n" + errorMsg);
                DbHandler.write("ERROR", errorMsg);
                n = JOptionPane.showConfirmDialog(null, "BREAK LOOP ?", "CHOOSE?",
                        JOptionPane.YES_NO_OPTION);
                // Returns false when the operator answers YES, so callers that break on false stop
                // their loop; NO or closing the dialog returns true.
                return n != JOptionPane.YES_OPTION;
            case "EXIT":
                JOptionPane.showMessageDialog(null, "EXITING IMPORT \n" + errorMsg);
                DbHandler.write("ERROR", errorMsg);
                System.exit(1);
                break;
            default:
        }
        return false;

    }

    /**
     * Stricter cleaning for names and references: "o'neil   & co." becomes "O`NEIL   & CO.", then
     * "O`NEIL& CO." once the three spaces go, then "ONEIL CO" after everything but letters, digits
     * and spaces is removed, so the backtick from the first step is dropped too.
     */
    public static String cleanText1(String txt) {
        txt = txt.replaceAll("'", "`").toUpperCase();
        // Runs of three spaces are removed left to right: four spaces leave one, six leave none.
        txt = txt.replaceAll("   ", "");
        txt = txt.replaceAll("ï»¿", "");
        txt = txt.replaceAll("[^a-zA-Z0-9 ]", "");
        return txt;
    }

    /**
     * Uppercases, turns apostrophes into backticks and removes a fixed character sequence; other
     * punctuation is kept, so "pen's box." becomes "PEN`S BOX.".
     */
    public static String cleanText(String txt) {
        txt = txt.replaceAll("'", "`").toUpperCase();
        txt = txt.replaceAll("ï»¿", "");
        txt = txt.replaceAll("ï»¿\"", "");
        return txt;
    }

    /**
     * Cuts an amount to two decimals toward zero: "12.349" gives 12.34 and "-1.239" gives -1.23.
     * Text that is not a number gives 0, which callers treat as an invalid price; null throws
     * NullPointerException, which is not caught.
     */
    static double roundeDouble2(String data) {
        try {
            double before = Double.parseDouble(data);
            int after = (int) (before * 100);
            double afterDouble = after / 100.0;
            return afterDouble;
        } catch (NumberFormatException ex) {

        }
        return 0;
    }

    /**
     * True for anything Double.parseDouble accepts, including surrounding spaces, "1e3" and "NaN";
     * null throws NullPointerException instead of returning false.
     */
    static boolean isDouble(String data) {
        try {
            double before = Double.parseDouble(data);
            return true;
        } catch (NumberFormatException ex) {

        }
        return false;
    }

    /**
     * Creates one SendEmail per receiver with the same subject, message, database name and sender;
     * the first failure ends the loop and shows a dialog whose title is the error text.
     */
    public static void sendMsg(LinkedList<String> receivers, String subject, String message, String dbName, String jina) {
        try {
            for (int j = 0; j < receivers.size(); j++) {
                new SendEmail(receivers.get(j), subject, message, dbName, jina);
            }
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, "Erreur Msg", ex + "", JOptionPane.PLAIN_MESSAGE);
        }
    }

}
