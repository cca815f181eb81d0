/*
 * Turns one incoming sales document into the header fields and product list of a ReadFormatXml
 * object, then validates that object. The document can be XML-like text in several tag layouts,
 * JSON in two key styles, an .xlsx sheet or a .csv file. The String constructor picks a reader by
 * searching the input for marker substrings in a fixed order; each reader fills the shared public
 * fields and appends Product entries to productilst. checkMtnPrepaidStructures reads those same
 * fields, recomputes totals with Totals and TotalsTVA, and queries the database through the given
 * Statement. It returns "OK" or a semicolon-separated error line built from getError codes, so a
 * reader must run before validation.
 */
package caisse.integration;

import caisse.Import.DbHandler;
import caisse.Import.Product;
import caisse.rra.RRA_PRINT2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Holds one parsed invoice as public fields that the readers write and checkMtnPrepaidStructures
 * reads; the static helpers below work on any instance passed to them.
 */
public class ReadFormatXml {
    /**
     * Header text fields, each filled by the readers from their own tag or key names; a tag absent
     * from XML input leaves its field null, because substringBetween returns null.
     */
    public String SALFCY,NUM,REFERENCE_PART,INVDAT,CUR,BPCINV,BPINAM,FILE_NAME,MYTIN,CALLBACK;
    /**
     * INVNOT receives the document's tax total (INVNOT or VAT) and INVATI its grand total (INVATI
     * or TOTAL); readers that handle an exchange rate multiply both by it, and validation compares
     * them with TotalsTVA and Totals.
     */
    public double INVNOT,INVATI,CREDIT=0,TAXRATE=0;
    /**
     * EXCHANGE_RATE starts at 1, so readers that multiply by it leave amounts unchanged when the
     * input has no rate or an unparsable one. TOT_LEVIES is the received levy total, compared with
     * the summed item levies for GHS invoices.
     */
    public double EXCHANGE_RATE = 1, TOT_LEVIES=0;
    /**
     * Expected line count, taken from a SIZE attribute or from counted rows; validation reports
     * B15 when productilst ends with a different size, so a line dropped by a parse failure shows
     * up there.
     */
    public int NumberOfItems;
    /**
     * Set only by the field-by-field constructor, from its INCOMING_ID argument.
     */
    public int ID_INCOME;
    /**
     * Built by the readers as NUM + "<>" + INVDAT; for NUM "F7" and INVDAT "D1" it is "F7<>D1".
     */
    public String EXT_KEY;
    public String KEY_INVOICE;
    /**
     * The XML, CSV and Excel readers set both NUM_AFFILIATIONa and NOM_CLIENTa to
     * Integration.cleanText1(BPINAM). The JSON readers instead set NOM_CLIENTa to cleanText of
     * that value and NUM_AFFILIATIONa to cleanText(BPINAM).
     */
    public String NUM_AFFILIATIONa;
    public String NOM_CLIENTa;
    /**
     * Copy of INVDAT, assigned next to it by the readers; ReadJsonBushidoNew leaves it unset.
     */
    public String date;
    /**
     * Parsed lines in document order. Readers only append, so calling a reader twice on the same
     * instance accumulates lines; the field constructor replaces this list with the caller's list
     * object.
     */
    public LinkedList<Product> productilst=new LinkedList<>();
    /**
     * Transaction type text. Validation accepts only INVOICE or Sale, or REFUND, PARTIAL_REFUND or
     * PROFORMA in any case; a value containing PARTIAL makes the readers capture ID_REFUND into
     * REFERENCE_PART.
     */
    public String flag;
    /**
     * Shared tolerance: zirangana treats differences strictly below 0.5 as equal, and the
     * full-refund check rejects differences above 0.5.
     */
    static final double ROUNDING = 0.5;
    public  boolean valid=true;
    public String errorMessage="";

    /**
     * Leaves every field at its declared default, so the public reader methods can then be called
     * on the instance directly.
     */
    public ReadFormatXml() {
    }
    
    /**
     * Dispatches on marker substrings in a fixed order, and the order matters because markers
     * overlap. A document with TAXPAYER goes to ReadXmlSpace4 even if it also holds TRANSACTION
     * fields, and a TRANSACTION document is caught before the spaced " </FLD>" test. Input
     * matching no marker leaves the object with empty fields and no products.
     */
    public ReadFormatXml(String jsonString,Statement stat) {
        // zone records the chosen branch so the error dialog can show it with the exception; it
        // stays "NA" if the failure comes before any branch, for example when jsonString is null.
        String zone="NA";
        try{
            if (jsonString.contains("<TAXPAYER>")) {
                zone="<TAXPAYER>";
                ReadXmlSpace4(jsonString,stat);
            }else if (jsonString.contains("<FLD NAM=\"TRANSACTION\" TYP=\"Char\">")) {
                zone="<FLD NAM=\"TRANSACTION\" TYP=\"Char\">";
                ReadXmlSpace3(jsonString,stat);
                
            }else if (jsonString.contains(" </FLD>")) {
                zone=" </FLD>";
                ReadXml(jsonString,stat);
                
            }else if (jsonString.contains("<FLD NAM=\"FLAG\" TYP=\"Char\">")) {
                zone="<FLD NAM=\"FLAG\" TYP=\"Char\">";
                ReadXmlSpace2(jsonString,stat);
                
            }else if (jsonString.contains("{\"GRP\":[{\"-ID\":\"1\",\"FLD\":[{")) {
                zone="{\"GRP\":[{\"-ID\":\"1\",\"FLD\":[{";
                ReadJson2(jsonString,stat);
                
            }else if (jsonString.contains("{\"GRP\":[{\"ID\":\"1\",\"FLD\":[{")) {
                zone="{\"GRP\":[{\"ID\":\"1\",\"FLD\":[{";
                ReadJson3(jsonString,stat);
                
            }else if (jsonString.contains(".xlsx")) {
                zone=".xlsx";
                LinkedList<LinkedList<String>> rows=ReadExcel(jsonString,stat);
                ReadExcelSpace(rows,stat);
            }else if (jsonString.contains(".csv")) {
                zone=".csv";
                // An IOException from reading the CSV file is swallowed here, leaving the object
                // unfilled and showing no dialog.
                try {
                    LinkedList<String> vals=Integration.getFichier(new File(jsonString));
                    ReadCSVSpace(vals,stat);
                } catch (IOException ex) {
                }
            }
        }catch(Throwable ex){
            JOptionPane.showMessageDialog(null,zone+"\n NOT CLASSIFIED FORMAT \n "+ex);
        }
    }

    private void ReadCSVSpace(LinkedList<String> vals, Statement stat) {
        flag=vals.get(0).split(",")[1];
        SALFCY=vals.get(1).split(",")[1];
        NUM=vals.get(2).split(",")[1];
        INVDAT=vals.get(3).split(",")[1];date=INVDAT;
        CUR=vals.get(4).split(",")[1];
        BPCINV=vals.get(5).split(",")[1];
        BPINAM=vals.get(6).split(",")[1];
        NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        NOM_CLIENTa=Integration.cleanText1(BPINAM);    
        NumberOfItems=0;
        EXT_KEY=NUM+"<>"+INVDAT;
        int totIri=0;
        //-> Line items
        for(int i=8;i<vals.size();i++){
            String[] ligne=vals.get(i).split(",");
            if(ligne[0].equals("TOTAL")){
                 totIri=i;
                 break;
             }
             // Counted before parsing, so a line whose numbers fail to parse still raises
             // NumberOfItems without adding a product, and validation then reports B15.
             NumberOfItems++;
            
             // Item columns: 1 code, 2 name, 3 quantity, 4 price, 5 discount, 6 tax rate in
             // percent; column 0 is only tested for TOTAL.
             String code=ligne[1];
             String productName=ligne[2];
             // Example: "1,A9,Soap,2,1000,-50,18" gives discount 50 and tax rate 0.18, and the
             // Product gets price minus discount 950, quantity 2 and price 1000. The int cast
             // truncates the quantity, so 2.7 becomes 2.
             try{
                 double qty= Double.parseDouble(ligne[3]);
                 double price= Double.parseDouble(ligne[4]);
                 double discount= Double.parseDouble(ligne[5]);
                 double taxrate= Double.parseDouble(ligne[6]);
                 // Discounts may arrive signed; the absolute value makes both -50 and 50 lower the
                 // price by 50.
                 discount=Math.abs(discount);
                 // Converts the percent column to a fraction, 18 becoming 0.18.
                 taxrate/=100;
                 // The line position i is the first argument, so the first item carries 8 here; 0
                 // and "CBS" are passed as fixed values.
                 productilst.add(new Product(i,code, productName,0,price-discount,(int)qty,"CBS",taxrate,price));
             } catch (Exception ex) {}
        }//End of line items
        // INVNOT comes from the line after TOTAL and INVATI from the TOTAL line itself, each from
        // its second field.
        INVNOT= Double.parseDouble(vals.get(totIri+1).split(",")[1]);
        INVATI= Double.parseDouble(vals.get(totIri).split(",")[1]);
        displayAll();
    }
    
    /**
     * Reads only the first sheet into a list of rows of strings. Numeric cells become their double
     * text, so 2 reads as "2.0"; string cells are taken as they are. Cells of any other type, such
     * as formula or blank cells, are skipped, which shifts later values left in that row. A
     * missing or unreadable file is swallowed and yields whatever rows were read, possibly none.
     */
    private LinkedList<LinkedList<String>> ReadExcel(String path, Statement stat) {
        //lire excel------------
        LinkedList<LinkedList<String>> rows=new LinkedList<>();
        // try-with-resources closes the input stream even when the workbook cannot be parsed.
        try (FileInputStream file = new FileInputStream(new File(path))) {
            //Create Workbook instance holding reference to .xlsx file
            XSSFWorkbook workbook = new XSSFWorkbook(file);
            //Get first/desired sheet from the workbook
            XSSFSheet sheet = workbook.getSheetAt(0);
            //Iterate through each rows one by one
            Iterator<Row> rowIterator = sheet.iterator();
            while (rowIterator.hasNext()) {
                Row row = rowIterator.next();                
                //For each row, iterate through all the columns
                Iterator<Cell> cellIterator = row.cellIterator();
                LinkedList<String> lineRow=new LinkedList<>();
                while (cellIterator.hasNext()) {
                    Cell cell = cellIterator.next();
                    //Check the cell type and format accordingly
                    switch (cell.getCellType()) {
                        case Cell.CELL_TYPE_NUMERIC:
                            lineRow.add(cell.getNumericCellValue()+"");
                            break;
                        case Cell.CELL_TYPE_STRING:
                            lineRow.add(cell.getStringCellValue());
                            break;
                    }
                }
                // A row with no kept cells is still added as an empty list, while rows that do not
                // exist in the sheet are not iterated and take no position.
                rows.add(lineRow);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return rows;
    }
    
    /**
     * Mirrors ReadCSVSpace on spreadsheet rows. Header rows 0–6 hold "label:value" in their first
     * cell, items start at row 8, and the TOTAL row and the row after it hold INVATI and INVNOT in
     * their second cell. A header cell without a colon throws ArrayIndexOutOfBoundsException,
     * which the constructor catches.
     */
    private void ReadExcelSpace(LinkedList<LinkedList<String>> rows, Statement stat) {
        // Takes the text after the first colon and drops anything after a second one, so
        // "FLAG:Sale" gives "Sale" and "X:a:b" gives "a".
        flag=rows.get(0).get(0).split(":")[1];
        SALFCY=rows.get(1).get(0).split(":")[1];
        NUM=rows.get(2).get(0).split(":")[1];
        INVDAT=rows.get(3).get(0).split(":")[1]; date=INVDAT;
        CUR=rows.get(4).get(0).split(":")[1];
        BPCINV=rows.get(5).get(0).split(":")[1];

        BPINAM=rows.get(6).get(0).split(":")[1];
        NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        NOM_CLIENTa=Integration.cleanText1(BPINAM);    
        NumberOfItems=0;
        EXT_KEY=NUM+"<>"+INVDAT;
        int totIri=0;
        //-> Line items
        for(int i=8;i<rows.size();i++){
            // ReadExcel skips cells that are neither string nor numeric, so these positions hold
            // only when every item cell is text or a number.
            LinkedList<String> ligne=rows.get(i);
            if(ligne.get(0).equals("TOTAL")){
                 totIri=i;
                 break;
             }
             // As in the CSV reader, the count rises before parsing, so a row with a bad number
             // still counts toward NumberOfItems.
             NumberOfItems++;
             String code=ligne.get(1);
             String productName=ligne.get(2);
             try{
                 // Numeric cells arrive as text like "2.0", which parseDouble accepts; the int
                 // cast later drops any fraction of the quantity.
                 double qty= Double.parseDouble(ligne.get(3));
                 double price= Double.parseDouble(ligne.get(4));
                 double discount= Double.parseDouble(ligne.get(5));
                 double taxrate= Double.parseDouble(ligne.get(6));
                 discount=Math.abs(discount);
                 taxrate/=100;
                 productilst.add(new Product(i,code, productName,0,price-discount,(int)qty,"CBS",taxrate,price));
             } catch (Exception ex) {}
        }//End of line items
        // Total cells are read as text and parsed, so a numeric cell's "1180.0" parses directly.
        INVNOT= Double.parseDouble(rows.get(totIri+1).get(1));
        INVATI= Double.parseDouble(rows.get(totIri).get(1));
        displayAll();
    }
    
    /**
     * Reads the padded XML layout, where each value sits between "> " and " </FLD>". The line
     * count is the SIZE of a TAB tag with DIM="1000" and ID SIH4_1, and lines are found by LIN NUM
     * from 1 to that count. Every line gets a fixed tax rate of 0.18, and the discount is used
     * with its sign as given.
     */
    private void ReadXml(String xmlString,Statement stat) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"SALFCY\" TYP=\"Char\" > ", " </FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"FLAG\" TYP=\"Char\" > ", " </FLD>");
        NUM = substringBetween(xmlString, "<FLD NAM=\"NUM\" TYP=\"Char\" > ", " </FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"INVDAT\" TYP=\"Date\"> "," </FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CUR\" TYP=\"Char\"> "," </FLD>");
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"BPCINV\" TYP=\"Char\"> "," </FLD>");
        BPINAM= substringBetween(xmlString, "<FLD NAM=\"BPINAM\" TYP=\"Char\"> "," </FLD>");
        NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        NOM_CLIENTa=Integration.cleanText1(BPINAM);
        // parseDouble on a missing tag gets null and throws NullPointerException, which ends in
        // the constructor's dialog.
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVNOT\" TYP=\"Decimal\"> ", " </FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVATI\" TYP=\"Decimal\"> ", " </FLD>"));
        // A missing or non-numeric SIZE throws here, so no product is read.
        NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\"1000\" ID=\"SIH4_1\" SIZE=\"","\" >"));
        EXT_KEY=NUM+"<>"+INVDAT;
        // Collects each line block by number first; the closing quote in the marker keeps LIN
        // NUM="1" from matching LIN NUM="10". A missing block leaves null, so that line's field
        // lookups all return null.
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
            arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\" >", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
            String code= substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMREF\"> "," </FLD>");
            String productName= substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMDES\" TYP=\"Char\"> "," </FLD>");
            // A parse failure skips only that line and prints the error; NumberOfItems still
            // counts the line.
            try{
                double qty= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QTY\" TYP=\"Decimal\"> "," </FLD>"));
                double price= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"GROPRI\" TYP=\"Decimal\"> "," </FLD>"));
                double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\"> "," </FLD>"));
                // For GROPRI 1000, DISCRGVAL1 100 and QTY 3 this passes 900, 3 and 0.18, with the
                // gross 1000 as the last argument.
                productilst.add(new Product(i,code, productName,0,price-discount,(int)qty,"CBS",.18,price));
            } catch (Exception ae){System.out.println("error is:"+ae);}
        }//End Read Products
        displayAll();
    }

    /**
     * Builds an invoice from values already extracted elsewhere. Only the two totals are scaled by
     * EXCHANGE_RATE, so a rate of 2 turns INVATI 500 into 1000, while product prices are kept as
     * given.
     */
    public ReadFormatXml(String SALFCY, String flag, String NUM, String INVDAT, String CUR, double EXCHANGE_RATE, String BPCINV, String BPINAM, String MYTIN, double INVNOT, double INVATI, int NumberOfItems, String REFERENCE_PART, LinkedList<Product> productilst, int INCOMING_ID) {
        ID_INCOME=INCOMING_ID;
        this.SALFCY = SALFCY;
        this.flag = flag;
        this.NUM = NUM;
        this.INVDAT = INVDAT;date=INVDAT;
        this.CUR = CUR;
        this.EXCHANGE_RATE = EXCHANGE_RATE;
        this.BPCINV = BPCINV;
        this.BPINAM = BPINAM;
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM); 
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        // With INVNOT 90 and rate 2, the stored tax total is 180.
        this.INVNOT = INVNOT*EXCHANGE_RATE;
        this.INVATI = INVATI*EXCHANGE_RATE;
        this.NumberOfItems = NumberOfItems;
        EXT_KEY=NUM+"<>"+INVDAT;
        this.MYTIN = MYTIN;
        this.REFERENCE_PART = REFERENCE_PART;
        // Stores the caller's list object itself, so a change made through either reference is
        // seen through both.
        this.productilst = productilst;
    }
    
    /**
     * Reads the compact XML layout with no padding around values. Unlike ReadXml, it looks for the
     * TAB size under any DIM from 1 to 255, reads TAXRATE per line as a percent, makes discounts
     * positive and captures ID_REFUND for partial refunds.
     */
    private void ReadXmlSpace2(String xmlString,Statement stat) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"SALFCY\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"FLAG\" TYP=\"Char\">", "</FLD>");
        NUM = substringBetween(xmlString, "<FLD NAM=\"NUM\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"INVDAT\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CUR\" TYP=\"Char\">","</FLD>");
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"BPCINV\" TYP=\"Char\">","</FLD>");
        BPINAM= substringBetween(xmlString, "<FLD NAM=\"BPINAM\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVNOT\" TYP=\"Decimal\">", "</FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVATI\" TYP=\"Decimal\">", "</FLD>"));
        // Default used when the loop below finds no TAB tag with a numeric SIZE.
        NumberOfItems = 1;
        // flag must be present: a missing FLAG tag leaves it null and toUpperCase throws, which
        // the constructor reports.
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");
        }
        // Tries DIM="1", DIM="2" and so on up to 255 and stops at the first DIM whose SIZE parses;
        // a tag with DIM="254" SIZE="30" stops the loop at i=253 with 30. A missing tag gives
        // Integer.parseInt(null), which throws NumberFormatException and moves the loop on.
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="254" ID="SIH4_1" SIZE="30">
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"SIH4_1\" SIZE=\"","\">"));
               break;
            }catch(NumberFormatException e){
               
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        // The array is sized from the count found above; each slot is filled by LIN number in the
        // next loop.
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
            arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMREF\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMDES\" TYP=\"Char\">", "</FLD>");
           try{
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QTY\" TYP=\"Decimal\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"GROPRI\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              // Signed discounts count as reductions and the percent becomes a fraction, so
              // DISCRGVAL1 -20 and TAXRATE 18 give 20 and 0.18.
              discount=Math.abs(discount);
              taxrate/=100;
              productilst.add(new Product(i,code, productName,0,price-discount,(int)qty,"CBS",taxrate,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
    
    /**
     * Reads the compact XML layout whose fields are named USER, TRANSACTION, ID, POSTDATE,
     * CURRENCY, CLIENTTIN, CLIENTNAME, VAT and TOTAL, and maps them onto the same fields as the
     * other readers. Totals and each line's price and discount are converted by EXCHANGERATE, and
     * the TAB size is searched under ID "1". A fractional quantity is folded into a single unit
     * priced at the line total.
     */
    private void ReadXmlSpace3(String xmlString,Statement stat) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"USER\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"TRANSACTION\" TYP=\"Char\">", "</FLD>");//TRANSACTION
        NUM = substringBetween(xmlString, "<FLD NAM=\"ID\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"POSTDATE\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CURRENCY\" TYP=\"Char\">","</FLD>");
        //exchange rate
        String rate=substringBetween(xmlString, "<FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">", "</FLD>");
        System.out.println("rate rate rate "+rate);
        if(rate!=null){
            try{
               EXCHANGE_RATE=Double.parseDouble(rate);
            }catch (NumberFormatException e){
               System.err.println(" rate rate rate "+e);
            }
        }
        // FILE_NAME is set only when the tag exists, and it then passes through cleanTextFile.
        FILE_NAME=substringBetween(xmlString, "<FLD NAM=\"FILENAME\" TYP=\"Char\">","</FLD>");
        if(FILE_NAME!=null)FILE_NAME=cleanTextFile(FILE_NAME);
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"CLIENTTIN\" TYP=\"Char\">","</FLD>");
        BPINAM = substringBetween(xmlString, "<FLD NAM=\"CLIENTNAME\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        // The rate must be settled before these multiplications; with rate 2, VAT 9 and TOTAL 59
        // become INVNOT 18 and INVATI 118.
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"VAT\" TYP=\"Decimal\">", "</FLD>"));
        INVNOT*=EXCHANGE_RATE;
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"TOTAL\" TYP=\"Decimal\">", "</FLD>"));
        INVATI*=EXCHANGE_RATE;
        NumberOfItems = 1;
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");

        }
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="255" ID="1" SIZE="30">             
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"1\" SIZE=\"","\">"));
               break;
            }catch(NumberFormatException e){                
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
         arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMNAME\" TYP=\"Char\">", "</FLD>");
           try{
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QUANTITY\" TYP=\"Decimal\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              discount=Math.abs(discount);
              taxrate/=100;
              
              // umubare takes the integer part of the quantity; price and discount are converted
              // to the local amount before any folding.
              int umubare=(int)qty;
              price*=EXCHANGE_RATE;
              discount*=EXCHANGE_RATE;
              // Fractional quantity: qty 2.5 with price 400 and discount 20 becomes one unit
              // priced 1000 with discount 50, so price minus discount still gives the line total
              // of 950.
              if(qty-umubare!=0.0){
                 umubare=1;
                 price=(price*qty);
                 discount=(discount*qty);
              }
              // For one particular database name the item code is appended to the name, so name
              // "Filter" with code "X12" becomes "Filter X12".
              if(DbHandler.dbName.toUpperCase().contains("TOYOTA")){
                productName=productName+" "+code;
              }      
              // Passes umubare rather than the raw quantity, so a fractional line is recorded as
              // quantity 1.
              productilst.add(new Product(i,code, productName,0,price-discount,umubare,"CBS",taxrate,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
    
    /**
     * Public variant of ReadXmlSpace3 for an already constructed instance. It reads the same tags
     * but applies no exchange rate to totals or prices and keeps TAXRATE in percent. Each Product
     * is built from code, name, quantity, tax rate, discount and price passed separately.
     */
    public void ReadXmlSpace3Bush(String xmlString) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"USER\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"TRANSACTION\" TYP=\"Char\">", "</FLD>");//TRANSACTION
        NUM = substringBetween(xmlString, "<FLD NAM=\"ID\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"POSTDATE\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CURRENCY\" TYP=\"Char\">","</FLD>");
        //exchange rate
        String rate=substringBetween(xmlString, "<FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">", "</FLD>");
        System.out.println("rate rate rate "+rate);
        if(rate!=null){
            try{
               EXCHANGE_RATE=Double.parseDouble(rate);
            }catch (NumberFormatException e){
               System.err.println(" rate rate rate "+e);
            }
        }
        FILE_NAME=substringBetween(xmlString, "<FLD NAM=\"FILENAME\" TYP=\"Char\">","</FLD>");
        if(FILE_NAME!=null)FILE_NAME=cleanTextFile(FILE_NAME);
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"CLIENTTIN\" TYP=\"Char\">","</FLD>");
        BPINAM = substringBetween(xmlString, "<FLD NAM=\"CLIENTNAME\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"VAT\" TYP=\"Decimal\">", "</FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"TOTAL\" TYP=\"Decimal\">", "</FLD>"));
        NumberOfItems = 1;
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");

        }
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="255" ID="1" SIZE="30">             
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"1\" SIZE=\"","\">"));
               break;
            }catch(NumberFormatException e){                
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
         arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMNAME\" TYP=\"Char\">", "</FLD>");
           try{
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QUANTITY\" TYP=\"Decimal\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              discount=Math.abs(discount);
              
              double umubare=qty;
             
              if(qty-umubare!=0.0){
                 umubare=1;
                 price=(price*qty);
                 discount=(discount*qty);
              }
              if(DbHandler.dbName.toUpperCase().contains("TOYOTA")){
                productName=productName+" "+code;
              }      
              // The tax rate goes through as written, for example 18 rather than 0.18, and the
              // discount is passed on its own instead of being subtracted from the price.
              productilst.add(new Product(code, productName,qty,taxrate,discount,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
    
    /**
     * Performs the same steps as ReadXmlSpace3Bush, tag for tag, with the same unconverted amounts
     * and the same six-argument Product construction.
     */
    public void ReadXmlSpace3Bush1(String xmlString) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"USER\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"TRANSACTION\" TYP=\"Char\">", "</FLD>");//TRANSACTION
        NUM = substringBetween(xmlString, "<FLD NAM=\"ID\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"POSTDATE\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CURRENCY\" TYP=\"Char\">","</FLD>");
        //exchange rate
        String rate=substringBetween(xmlString, "<FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">", "</FLD>");
        System.out.println("rate rate rate "+rate);
        if(rate!=null){
            try{
               EXCHANGE_RATE=Double.parseDouble(rate);
            }catch (NumberFormatException e){
               System.err.println(" rate rate rate "+e);
            }
        }
        FILE_NAME=substringBetween(xmlString, "<FLD NAM=\"FILENAME\" TYP=\"Char\">","</FLD>");
        if(FILE_NAME!=null)FILE_NAME=cleanTextFile(FILE_NAME);
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"CLIENTTIN\" TYP=\"Char\">","</FLD>");
        BPINAM = substringBetween(xmlString, "<FLD NAM=\"CLIENTNAME\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"VAT\" TYP=\"Decimal\">", "</FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"TOTAL\" TYP=\"Decimal\">", "</FLD>"));
        NumberOfItems = 1;
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");

        }
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="255" ID="1" SIZE="30">             
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"1\" SIZE=\"","\">"));
               break;
            }catch(NumberFormatException e){                
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
         arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMREFERENCE\" TYP=\"Char\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMNAME\" TYP=\"Char\">", "</FLD>");
           try{
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QUANTITY\" TYP=\"Decimal\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITEMPRICE\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCOUNT\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              discount=Math.abs(discount);
              
              double umubare=qty;
             
              if(qty-umubare!=0.0){
                 umubare=1;
                 price=(price*qty);
                 discount=(discount*qty);
              }
              if(DbHandler.dbName.toUpperCase().contains("TOYOTA")){
                productName=productName+" "+code;
              }      
              productilst.add(new Product(code, productName,qty,taxrate,discount,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    private void ReadXmlSpace4(String xmlString,Statement stat) {
        // Reads the compact layout chosen by a TAXPAYER marker; SALFCY is filled from the FLAG
        // tag, so SALFCY and flag hold the same text. The TAB size is searched under ID SIH4_1 as
        // in ReadXmlSpace2.
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"FLAG\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"FLAG\" TYP=\"Char\">", "</FLD>");
        NUM = substringBetween(xmlString, "<FLD NAM=\"NUM\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"INVDAT\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CUR\" TYP=\"Char\">","</FLD>");
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"BPCINV\" TYP=\"Char\">","</FLD>");

        BPINAM= substringBetween(xmlString, "<FLD NAM=\"BPINAM\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVNOT\" TYP=\"Decimal\">", "</FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVATI\" TYP=\"Decimal\">", "</FLD>"));
        NumberOfItems = 1;
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");

        }
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="254" ID="SIH4_1" SIZE="30">
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"SIH4_1\" SIZE=\"","\">"));
              
               break;
            }catch(NumberFormatException e){
               
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
         arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMREF\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMDES\" TYP=\"Char\">", "</FLD>");
           try{
              // The type attribute is part of the opener, so a QTY tag typed Decimal is not found
              // here: its parse gets null, throws, and the line is skipped.
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QTY\" TYP=\"Integer\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"GROPRI\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              discount=Math.abs(discount);
              taxrate/=100;
                 
              productilst.add(new Product(i,code, productName,0,price-discount,(int)qty,"CBS",taxrate,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
    
    /**
     * Parses JSON shaped as SalesInvoice holding a GRP array and a TAB object. GRP[0] holds header
     * fields, GRP[1] holds INVNOT and INVATI, and TAB holds SIZE and the LIN array; names sit
     * under "-NAM" and values under "#text". Every occurrence of the literal NASOJE is removed
     * before parsing. On failure a dialog shows the exception and the input with spaces removed,
     * and displayAll runs either way.
     */
    public void ReadJsonv(String jsonString,Statement stat) {
        boolean isFormatOk=true;
        try{
            jsonString=jsonString.replace("NASOJE","");
            //Parser
            Object obj = new JSONParser().parse(jsonString);
            // Each cast assumes the expected shape: a missing key yields null and a wrong type a
            // ClassCastException, both caught below.
            JSONObject jo = (JSONObject) obj;
            //Invoce
            JSONObject invoiceYose= (JSONObject) jo.get("SalesInvoice");            
            //Group
            JSONArray jArrayGrp= (JSONArray) invoiceYose.get("GRP");
            // TAB sits beside GRP under SalesInvoice; a document with fewer than two GRP entries
            // throws IndexOutOfBoundsException on the next lines.
            JSONObject jTab= (JSONObject) invoiceYose.get("TAB");

            //DETAIL   GROUP[0]
            JSONObject jClientInfo= (JSONObject) jArrayGrp.get(0);
            JSONObject jinvoiceInfo= (JSONObject) jArrayGrp.get(1);
            //CLIENT_INFO
            String idString=(String) jClientInfo.get("-ID");
           
            JSONArray jArrayFldClient= (JSONArray) jClientInfo.get("FLD");
            for(int i=0;i<jArrayFldClient.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldClient.get(i);
                // Field order in the array does not matter, since each entry is matched by name
                // and unknown names are ignored; an entry without -NAM throws NullPointerException
                // on equals.
                if(((String) fldObj.get("-NAM")).equals("SALFCY")){
                    // cleanText removes every character except letters, digits and spaces, so
                    // SALFCY, flag, NUM, INVDAT, BPCINV and BPINAM lose punctuation, while CUR is
                    // kept raw.
                    SALFCY=cleanText((String) fldObj.get("#text"));
                }else if(((String) fldObj.get("-NAM")).equals("FLAG")){
                    flag=cleanText((String) fldObj.get("#text"));
                }else if(fldObj.get("-NAM").equals("NUM")){
                    NUM=cleanText((String) fldObj.get("#text"));
                }else if(fldObj.get("-NAM").equals("INVDAT")){
                    INVDAT=cleanText((String) fldObj.get("#text"));date=INVDAT;
                }else if(fldObj.get("-NAM").equals("CUR")){
                    CUR=(String) fldObj.get("#text");
                }else if(fldObj.get("-NAM").equals("BPCINV")){
                    String tinClient=cleanText((String) fldObj.get("#text"));
                    // The word "empty", in any case, stands for no tax number and becomes an empty
                    // string, which the tax-number check accepts.
                    if(tinClient!=null&&tinClient.equalsIgnoreCase("empty")){
                       BPCINV="";
                    }else{
                       BPCINV=tinClient;
                    }
                }else if(fldObj.get("-NAM").equals("BPINAM")){
                    BPINAM=cleanText((String) fldObj.get("#text"));
                    NOM_CLIENTa=cleanText(Integration.cleanText1(BPINAM));NUM_AFFILIATIONa=cleanText(BPINAM);
                }
            }
            //sale GROUP i
            String idString2=(String) jinvoiceInfo.get("-ID");           
            JSONArray jArrayFldInvoice= (JSONArray) jinvoiceInfo.get("FLD");
            
            for(int i=0;i<jArrayFldInvoice.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldInvoice.get(i);
                // A missing or unparsable total becomes 0; an INVATI of 0 is later rejected as
                // B22.
                if(fldObj.get("-NAM").equals("INVNOT")){
                    try{
                        INVNOT= Double.parseDouble((String) fldObj.get("#text"));
                    }catch(Exception e){
                        INVNOT=0;
                    }
                }else if(fldObj.get("-NAM").equals("INVATI")){
                    try{
                        INVATI= Double.parseDouble((String) fldObj.get("#text"));
                    }catch(Exception e){
                        INVATI=0;
                    }
                }
            }
            // DETAIL PRODUCTS   TAB
            String _idIsh=(String) jTab.get("-ID");
            // SIZE is the declared count, while products are built from the actual LIN array, so
            // the two may differ and validation compares them.
            NumberOfItems=Integer.parseInt(((String)jTab.get("-SIZE")));
            EXT_KEY=NUM+"<>"+INVDAT;
            String dim=(String) jTab.get("-DIM");
            JSONArray jArrayItems=(JSONArray) jTab.get("LIN");
            
            String code="",productName="";
            double qty=0,price=0,taxrate=0,discount=0;

            for(int i=0;i<jArrayItems.size();i++){
                JSONObject fldObj= (JSONObject) jArrayItems.get(i);
                String itemLineId=(String) fldObj.get("-NUM");
                JSONArray jArrayFLD= (JSONArray) fldObj.get("FLD");
                // Values are reset before each line, so a field missing from one line reads as
                // empty or 0 instead of carrying over from the previous line.
                code="";productName="";
                qty=0;price=0;taxrate=0;discount=0;
                for(int j=0;j<jArrayFLD.size();j++){
                    JSONObject fldItemObj=(JSONObject) jArrayFLD.get(j);
                    if(fldItemObj.get("-NAM").equals("ITMREF")){
                        code=(String) fldItemObj.get("#text");
                    }else if(fldItemObj.get("-NAM").equals("ITMDES")){
                        productName=(String) fldItemObj.get("#text");
                    }else if(fldItemObj.get("-NAM").equals("QTY")){
                        try{
                            qty= Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            qty= 0; 
                        }
                    }else if(fldItemObj.get("-NAM").equals("GROPRI")){
                        try{
                            price= Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            price= 0; 
                        }
                    }else if(fldItemObj.get("-NAM").equals("TAXRATE")){
                        try{
                           // Kept in percent here, and a failed parse falls back to 18, also in
                           // percent; ReadJson2 and ReadJson3 divide by 100 instead.
                           taxrate=Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            taxrate= 18;
                        }
                    }else if(fldItemObj.get("-NAM").equals("DISCRGVAL1")){
                        try{
                            discount=Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            discount= 0; 
                        } 
                    }
                }
                // A line is added even when its fields are missing, with empty code and name and
                // zero amounts, which the item checks then reject.
                productilst.add(new Product(code,productName,qty,taxrate,discount,price));
            }
        }catch(Throwable ex){
            isFormatOk=false;
            JOptionPane.showMessageDialog(null," TH "+ex+"  \n"+jsonString.replaceAll(" ", ""));
        }
        displayAll();
    }
     

    /**
     * Same JSON shape and hyphen-prefixed keys as ReadJsonv, but GRP[0] uses USER, TRANSACTION,
     * ID, POSTDATE, CURRENCY, CLIENTTIN, CLIENTNAME and EXCHANGERATE, and GRP[1] uses VAT and
     * TOTAL. Totals and each line's price and discount are multiplied by the exchange rate, tax
     * rates are divided by 100, and failures are logged rather than shown.
     */
    private void ReadJson2(String jsonString,Statement stat) {
        boolean isFormatOk=true;
        try{
            jsonString=jsonString.replace("NASOJE","");
            //Parser
            Object obj = new JSONParser().parse(jsonString);
            JSONObject jo = (JSONObject) obj;
            //Invoce
            JSONObject invoiceYose= (JSONObject) jo.get("SalesInvoice");            
            //Group
            JSONArray jArrayGrp= (JSONArray) invoiceYose.get("GRP");
            JSONObject jTab= (JSONObject) invoiceYose.get("TAB");

            //DETAIL   GROUP[0]
            JSONObject jClientInfo= (JSONObject) jArrayGrp.get(0);
            JSONObject jinvoiceInfo= (JSONObject) jArrayGrp.get(1);
            //CLIENT_INFO
            String idString=(String) jClientInfo.get("-ID");

            JSONArray jArrayFldClient= (JSONArray) jClientInfo.get("FLD");
            // GRP[0] is read in full before GRP[1], so an EXCHANGERATE in the header group is
            // already in EXCHANGE_RATE when the totals are scaled.
            for(int i=0;i<jArrayFldClient.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldClient.get(i);
                if(((String) fldObj.get("-NAM")).equals("USER")){
                    SALFCY=cleanText((String) fldObj.get("#text"));
                }else if(((String) fldObj.get("-NAM")).equals("TRANSACTION")){
                    flag=cleanText((String) fldObj.get("#text"));
                }else if(fldObj.get("-NAM").equals("ID") ){
                    NUM=cleanText((String) fldObj.get("#text"));
                }else if(fldObj.get("-NAM").equals("POSTDATE")){
                    INVDAT=cleanText((String) fldObj.get("#text"));date=INVDAT;
                }else if(fldObj.get("-NAM").equals("CURRENCY")){
                    CUR=(String) fldObj.get("#text");
                }else if(fldObj.get("-NAM").equals("CLIENTTIN")){
                    BPCINV=cleanText((String) fldObj.get("#text"));
                }else if(fldObj.get("-NAM").equals("CLIENTNAME")){
                    BPINAM=cleanText((String) fldObj.get("#text"));
                    NOM_CLIENTa=cleanText(Integration.cleanText1(BPINAM));NUM_AFFILIATIONa=cleanText(BPINAM);
                }
                else if(fldObj.get("-NAM").equals("EXCHANGERATE")){
                    // An unparsable rate is printed and the previous value kept, which is 1 unless
                    // set earlier.
                    String rate=(String) fldObj.get("#text");
                    try{
                        EXCHANGE_RATE=Double.parseDouble(rate);
                    }catch (NumberFormatException e){
                        System.err.println(" rate rate rate "+e);
                    }
                }              
            }
            //sale GROUP i
            String idString2=(String) jinvoiceInfo.get("-ID");           
            JSONArray jArrayFldInvoice= (JSONArray) jinvoiceInfo.get("FLD");
            
            for(int i=0;i<jArrayFldInvoice.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldInvoice.get(i);
                if(fldObj.get("-NAM").equals("VAT")){//INVNOT
                    try{
                        // With rate 2, VAT 9 gives INVNOT 18; a failed parse sets 0 with no
                        // scaling.
                        INVNOT= Double.parseDouble((String) fldObj.get("#text"));
                        INVNOT*=EXCHANGE_RATE;
                    }catch(Exception e){
                        INVNOT=0;
                    }
                }else if(fldObj.get("-NAM").equals("TOTAL")){//INVATI
                    try{
                        INVATI= Double.parseDouble((String) fldObj.get("#text"));
                        INVATI*=EXCHANGE_RATE;
                    }catch(Exception e){
                        INVATI=0;
                    }
                }
            }
            // DETAIL PRODUCTS   TAB
            String _idIsh=(String) jTab.get("-ID");
            NumberOfItems=Integer.parseInt(((String)jTab.get("-SIZE")));
            EXT_KEY=NUM+"<>"+INVDAT;
            String dim=(String) jTab.get("-DIM");
            JSONArray jArrayItems=(JSONArray) jTab.get("LIN");
            
            String code="",productName="";
            double qty=0,price=0,taxrate=0,discount=0;

            for(int i=0;i<jArrayItems.size();i++){
                JSONObject fldObj= (JSONObject) jArrayItems.get(i);
                String itemLineId=(String) fldObj.get("-NUM");
                JSONArray jArrayFLD= (JSONArray) fldObj.get("FLD");
                code="";productName="";
                qty=0;price=0;taxrate=0;discount=0;
                for(int j=0;j<jArrayFLD.size();j++){
                    JSONObject fldItemObj=(JSONObject) jArrayFLD.get(j);
                   
                    if(fldItemObj.get("-NAM").equals("ITEMREFERENCE")){
                        code=(String) fldItemObj.get("#text");
                    }else if(fldItemObj.get("-NAM").equals("ITEMNAME")){
                        productName=(String) fldItemObj.get("#text");
                    }else if(fldItemObj.get("-NAM").equals("QUANTITY")){
                        try{
                            qty= Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            qty= 0; 
                        }
                    }else if(fldItemObj.get("-NAM").equals("ITEMPRICE")){
                        try{
                            price= Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            price= 0; 
                        }
                    }else if(fldItemObj.get("-NAM").equals("TAXRATE")){
                        try{
                           taxrate=Double.parseDouble((String) fldItemObj.get("#text"));
                           // Percent to fraction, 18 becoming 0.18; an unparsable value falls back
                           // to 0.18.
                           taxrate/=100;
                        }catch(Exception e){
                            taxrate= .18;
                        }
                    }else if(fldItemObj.get("-NAM").equals("DISCOUNT")){
                        try{
                            discount=Double.parseDouble((String) fldItemObj.get("#text"));
                        }catch(Exception e){
                            discount= 0; 
                        } 
                    }
                }
                   // Conversion happens after all of a line's fields are read, so field order
                   // within the line does not matter; price 50 and discount 5 at rate 2 become 100
                   // and 10.
                   price*=EXCHANGE_RATE;
                   discount*=EXCHANGE_RATE;
                // The quantity is passed as the double qty without truncation, whereas ReadJson3
                // casts it to int.
                productilst.add(new Product(i,code, productName,0,price-discount,qty,"CBS",taxrate,price));
            }
        }catch(Exception ex){
            isFormatOk=false;
            Logger.getLogger(ReadFormatXml.class.getName()).log(Level.SEVERE, null, ex);
        }
        displayAll();
    }

    /**
     * Reads JSON with unprefixed keys ("NAM", "text", "ID", "SIZE", "NUM") but the same field
     * names, rate conversion and tax handling as ReadJson2. NUM is cleaned with cleanTextID, which
     * keeps more punctuation than cleanText, and flag is stored raw. For partial refunds the
     * ID_REFUND value becomes REFERENCE_PART.
     */
    private void ReadJson3(String jsonString,Statement stat) {
        boolean isFormatOk=true;
        try{
            jsonString=jsonString.replace("NASOJE","");
            //Parser
            Object obj = new JSONParser().parse(jsonString);
            JSONObject jo = (JSONObject) obj;
            //Invoce
            JSONObject invoiceYose= (JSONObject) jo.get("SalesInvoice");            
            //Group
            JSONArray jArrayGrp= (JSONArray) invoiceYose.get("GRP");
            JSONObject jTab= (JSONObject) invoiceYose.get("TAB");

            //DETAIL   GROUP[0]
            JSONObject jClientInfo= (JSONObject) jArrayGrp.get(0);
            JSONObject jinvoiceInfo= (JSONObject) jArrayGrp.get(1);
            //CLIENT_INFO
            String idString=(String) jClientInfo.get("ID");

            JSONArray jArrayFldClient= (JSONArray) jClientInfo.get("FLD");
            for(int i=0;i<jArrayFldClient.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldClient.get(i);
                if(((String) fldObj.get("NAM")).equals("USER")){
                    SALFCY=cleanText((String) fldObj.get("text"));
                }else if(((String) fldObj.get("NAM")).equals("TRANSACTION")){
                    flag=(String) fldObj.get("text");
                }else if(fldObj.get("NAM").equals("ID") ){
                    NUM=cleanTextID((String) fldObj.get("text"));
                }else if(fldObj.get("NAM").equals("POSTDATE")){
                    INVDAT=cleanText((String) fldObj.get("text"));date=INVDAT;
                }else if(fldObj.get("NAM").equals("CURRENCY")){
                    CUR=(String) fldObj.get("text");
                }else if(fldObj.get("NAM").equals("CLIENTTIN")){
                    BPCINV=cleanText((String) fldObj.get("text"));
                }else if(fldObj.get("NAM").equals("CLIENTNAME")){
                    BPINAM=cleanText((String) fldObj.get("text"));
                    NOM_CLIENTa=cleanText(Integration.cleanText1(BPINAM));NUM_AFFILIATIONa=cleanText(BPINAM);
                }
                else if(fldObj.get("NAM").equals("EXCHANGERATE")){
                    String rate=(String) fldObj.get("text");
                    try{
                        EXCHANGE_RATE=Double.parseDouble(rate);
                    }catch (NumberFormatException e){
                        System.err.println(" rate rate rate "+e);
                    }
                       
                }
                System.err.println("vvvvvvvvvv "+(flag!=null && flag.toUpperCase().contains("PARTIAL")&& ((String) fldObj.get("NAM")).equals("ID_REFUND")));
                System.err.println("vvvvvvvvvv "+(String) fldObj.get("text"));
                // flag is tested as the loop runs, so ID_REFUND is captured only if the
                // TRANSACTION entry comes before it in the array.
                if(flag!=null&&flag.toUpperCase().contains("PARTIAL")&&((String) fldObj.get("NAM")).equals("ID_REFUND")){//partial refund
                   REFERENCE_PART=(String) fldObj.get("text");
                   System.out.println("---------------> "+REFERENCE_PART);
                }
            }
            System.out.println("REFERENCE PART: "+REFERENCE_PART);
            System.out.println("ORIGINAL INVOICE: "+NUM);
            //sale GROUP i
            String idString2=(String) jinvoiceInfo.get("ID");           
            JSONArray jArrayFldInvoice= (JSONArray) jinvoiceInfo.get("FLD");
            
            for(int i=0;i<jArrayFldInvoice.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldInvoice.get(i);
                if(fldObj.get("NAM").equals("VAT")){//INVNOT
                    try{
                        INVNOT= Double.parseDouble((String) fldObj.get("text"));
                        INVNOT*=EXCHANGE_RATE;
                    }catch(Exception e){
                        INVNOT=0;
                    }
                }else if(fldObj.get("NAM").equals("TOTAL")){//INVATI
                    try{
                        INVATI= Double.parseDouble((String) fldObj.get("text"));
                        INVATI*=EXCHANGE_RATE;
                    }catch(Exception e){
                        INVATI=0;
                    }
                }
            }
            // DETAIL PRODUCTS   TAB
            String _idIsh=(String) jTab.get("ID");
            // A missing or non-numeric SIZE aborts the rest, including every line.
            NumberOfItems=Integer.parseInt(((String)jTab.get("SIZE")));
            EXT_KEY=NUM+"<>"+INVDAT;
            String dim=(String) jTab.get("DIM");
            JSONArray jArrayItems=(JSONArray) jTab.get("LIN");
            
            String code="",productName="";
            double qty=0,price=0,taxrate=0,discount=0;

            for(int i=0;i<jArrayItems.size();i++){
                JSONObject fldObj= (JSONObject) jArrayItems.get(i);
                String itemLineId=(String) fldObj.get("NUM");
                JSONArray jArrayFLD= (JSONArray) fldObj.get("FLD");
                code="";productName="";
                qty=0;price=0;taxrate=0;discount=0;
                for(int j=0;j<jArrayFLD.size();j++){
                    JSONObject fldItemObj=(JSONObject) jArrayFLD.get(j);
                   
                    if(fldItemObj.get("NAM").equals("ITEMREFERENCE")){
                        code=(String) fldItemObj.get("text");
                    }else if(fldItemObj.get("NAM").equals("ITEMNAME")){
                        productName=(String) fldItemObj.get("text");
                    }else if(fldItemObj.get("NAM").equals("QUANTITY")){
                        try{
                            qty= Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            qty= 0; 
                        }
                    }else if(fldItemObj.get("NAM").equals("ITEMPRICE")){
                        try{
                            price= Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            price= 0; 
                        }
                    }else if(fldItemObj.get("NAM").equals("TAXRATE")){
                        try{
                           taxrate=Double.parseDouble((String) fldItemObj.get("text"));
                           taxrate/=100;
                        }catch(Exception e){
                            taxrate= .18;
                        }
                    }else if(fldItemObj.get("NAM").equals("DISCOUNT")){
                        try{
                            discount=Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            discount= 0; 
                        } 
                    }
                }
                price*=EXCHANGE_RATE;
                discount*=EXCHANGE_RATE;
                // The quantity is truncated to int, so 2.5 becomes 2 and the fraction is not
                // folded into the price.
                productilst.add(new Product(i, code, productName, 0,price-discount, (int)qty, "CBS", taxrate, price));
            }
        }catch(Exception ex){
            isFormatOk=false;
            Logger.getLogger(ReadFormatXml.class.getName()).log(Level.SEVERE, null, ex);
        }
        displayAll();
    }
    
    /**
     * Reads the compact XML layout with SALFCY, FLAG, NUM, INVDAT, CUR, BPCINV and BPINAM tags
     * like ReadXmlSpace2, plus an optional EXCHANGERATE that is only stored. Tax rates stay in
     * percent, discounts are made positive, and each line uses the six-argument Product
     * constructor.
     */
    public void readXmlBushidOld(String xmlString) {
        SALFCY = substringBetween(xmlString, "<FLD NAM=\"SALFCY\" TYP=\"Char\">", "</FLD>");
        flag = substringBetween(xmlString, "<FLD NAM=\"FLAG\" TYP=\"Char\">", "</FLD>");
        NUM = substringBetween(xmlString, "<FLD NAM=\"NUM\" TYP=\"Char\">", "</FLD>");
        INVDAT = substringBetween(xmlString, "<FLD NAM=\"INVDAT\" TYP=\"Date\">","</FLD>");date=INVDAT;
        CUR = substringBetween(xmlString, "<FLD NAM=\"CUR\" TYP=\"Char\">","</FLD>");
        //exchange rate
        String rate=substringBetween(xmlString, "<FLD NAM=\"EXCHANGERATE\" TYP=\"Decimal\">", "</FLD>");
        System.out.println("rate rate rate "+rate);
        if(rate!=null){
            try{
               EXCHANGE_RATE=Double.parseDouble(rate);
            }catch (NumberFormatException e){
               System.err.println(" rate rate rate "+e);
            }
        }
        BPCINV= substringBetween(xmlString, "<FLD NAM=\"BPCINV\" TYP=\"Char\">","</FLD>");
        BPINAM= substringBetween(xmlString, "<FLD NAM=\"BPINAM\" TYP=\"Char\">","</FLD>");
        this.NUM_AFFILIATIONa=Integration.cleanText1(BPINAM);
        this.NOM_CLIENTa=Integration.cleanText1(BPINAM);
        INVNOT= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVNOT\" TYP=\"Decimal\">", "</FLD>"));
        INVATI= Double.parseDouble(substringBetween(xmlString, "<FLD NAM=\"INVATI\" TYP=\"Decimal\">", "</FLD>"));
        NumberOfItems = 1;
        if(flag.toUpperCase().contains("PARTIAL")){
           REFERENCE_PART=substringBetween(xmlString, "<FLD NAM=\"ID_REFUND\" TYP=\"Char\">", "</FLD>");

        }
        // Same DIM search as ReadXmlSpace2: the first DIM from 1 to 255 with a numeric SIZE under
        // ID SIH4_1 wins, and otherwise the count stays 1.
        for(int i=0;i<255;i++){
            try{
               //<TAB DIM="254" ID="SIH4_1" SIZE="30">
               NumberOfItems = Integer.parseInt(substringBetween(xmlString, "<TAB DIM=\""+(i+1)+"\" ID=\"SIH4_1\" SIZE=\"","\">"));
               break;
            }catch(NumberFormatException e){
               
            }
        }
        EXT_KEY=NUM+"<>"+INVDAT;
        String arrayOfProduct[]=new String[NumberOfItems];
        for(int i=0;i<NumberOfItems;i++){
         arrayOfProduct[i]=substringBetween(xmlString, "<LIN NUM=\""+ (i+1) +"\">", "</LIN>");
        }//Read Products
        for(int i=0;i<NumberOfItems;i++){
           String code = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMREF\">", "</FLD>");
           String productName = substringBetween(arrayOfProduct[i], "<FLD NAM=\"ITMDES\" TYP=\"Char\">", "</FLD>");
           try{
              double qty = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"QTY\" TYP=\"Decimal\">", "</FLD>"));
              double price = Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"GROPRI\" TYP=\"Decimal\">", "</FLD>"));
              double discount= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"DISCRGVAL1\" TYP=\"Decimal\">", "</FLD>"));
              double taxrate= Double.parseDouble(substringBetween(arrayOfProduct[i], "<FLD NAM=\"TAXRATE\" TYP=\"Decimal\">", "</FLD>"));
              discount=Math.abs(discount);
              productilst.add(new Product(code,productName,qty,taxrate,discount,price));
           } catch (Exception ae){}
        }//End Read Products
        displayAll();
    }
     /**
      * Same JSON shape and keys as ReadJson3, but with no exchange-rate conversion, tax rates in
      * percent defaulting to 18, and the six-argument Product constructor. It leaves date,
      * NOM_CLIENTa and NUM_AFFILIATIONa unset and does not call displayAll.
      */
     public void ReadJsonBushidoNew(String jsonString) {
        boolean isFormatOk=true;
        try{
            jsonString=jsonString.replace("NASOJE","");
            //Parser
            Object obj = new JSONParser().parse(jsonString);
            JSONObject jo = (JSONObject) obj;
            //Invoce
            JSONObject invoiceYose= (JSONObject) jo.get("SalesInvoice");            
            //Group
            JSONArray jArrayGrp= (JSONArray) invoiceYose.get("GRP");
            JSONObject jTab= (JSONObject) invoiceYose.get("TAB");

            //DETAIL   GROUP[0]
            JSONObject jClientInfo= (JSONObject) jArrayGrp.get(0);
            JSONObject jinvoiceInfo= (JSONObject) jArrayGrp.get(1);
            //CLIENT_INFO
            String idString=(String) jClientInfo.get("ID");

            JSONArray jArrayFldClient= (JSONArray) jClientInfo.get("FLD");
            for(int i=0;i<jArrayFldClient.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldClient.get(i);
                if(((String) fldObj.get("NAM")).equals("USER")){
                    SALFCY=cleanText((String) fldObj.get("text"));
                }else if(((String) fldObj.get("NAM")).equals("TRANSACTION")){
                    flag=(String) fldObj.get("text");
                }else if(fldObj.get("NAM").equals("ID") ){
                    NUM=cleanTextID((String) fldObj.get("text"));
                }else if(fldObj.get("NAM").equals("POSTDATE")){
                    INVDAT=cleanText((String) fldObj.get("text"));
                }else if(fldObj.get("NAM").equals("CURRENCY")){
                    CUR=(String) fldObj.get("text");
                }else if(fldObj.get("NAM").equals("CLIENTTIN")){
                    BPCINV=cleanText((String) fldObj.get("text"));
                }else if(fldObj.get("NAM").equals("CLIENTNAME")){
                    BPINAM=cleanText((String) fldObj.get("text"));
                  
                }
                else if(fldObj.get("NAM").equals("EXCHANGERATE")){
                    String rate=(String) fldObj.get("text");
                    try{
                        EXCHANGE_RATE=Double.parseDouble(rate);
                    }catch (NumberFormatException e){
                        System.err.println(" rate rate rate "+e);
                    }
                       
                }else if(flag!=null&&flag.toUpperCase().contains("PARTIAL")&&((String) fldObj.get("NAM")).equals("ID_REFUND")){//partial refund
                    REFERENCE_PART=(String) fldObj.get("text");
                }              
            }
            
            //sale GROUP i
            String idString2=(String) jinvoiceInfo.get("ID");           
            JSONArray jArrayFldInvoice= (JSONArray) jinvoiceInfo.get("FLD");
            
            for(int i=0;i<jArrayFldInvoice.size();i++){
                JSONObject fldObj= (JSONObject) jArrayFldInvoice.get(i);
                if(fldObj.get("NAM").equals("VAT")){//INVNOT
                    try{
                        INVNOT= Double.parseDouble((String) fldObj.get("text"));
                    }catch(Exception e){
                        INVNOT=0;
                    }
                }else if(fldObj.get("NAM").equals("TOTAL")){//INVATI
                    try{
                        INVATI= Double.parseDouble((String) fldObj.get("text"));
                    }catch(Exception e){
                        INVATI=0;
                    }
                }
            }
            // DETAIL PRODUCTS   TAB
            String _idIsh=(String) jTab.get("ID");
            // Failure to parse SIZE skips every line and is only logged.
            NumberOfItems=Integer.parseInt(((String)jTab.get("SIZE")));
            EXT_KEY=NUM+"<>"+INVDAT;
            String dim=(String) jTab.get("DIM");
            JSONArray jArrayItems=(JSONArray) jTab.get("LIN");
            
            String code="",productName="";
            double qty=0,price=0,taxrate=0,discount=0;

            for(int i=0;i<jArrayItems.size();i++){
                JSONObject fldObj= (JSONObject) jArrayItems.get(i);
                String itemLineId=(String) fldObj.get("NUM");
                JSONArray jArrayFLD= (JSONArray) fldObj.get("FLD");
                code="";productName="";
                qty=0;price=0;taxrate=0;discount=0;
                for(int j=0;j<jArrayFLD.size();j++){
                    JSONObject fldItemObj=(JSONObject) jArrayFLD.get(j);
                   
                    if(fldItemObj.get("NAM").equals("ITEMREFERENCE")){
                        code=(String) fldItemObj.get("text");
                    }else if(fldItemObj.get("NAM").equals("ITEMNAME")){
                        productName=(String) fldItemObj.get("text");
                    }else if(fldItemObj.get("NAM").equals("QUANTITY")){
                        try{
                            qty= Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            qty= 0; 
                        }
                    }else if(fldItemObj.get("NAM").equals("ITEMPRICE")){
                        try{
                            price= Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            price= 0; 
                        }
                    }else if(fldItemObj.get("NAM").equals("TAXRATE")){
                        try{
                           taxrate=Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            taxrate= 18;
                        }
                    }else if(fldItemObj.get("NAM").equals("DISCOUNT")){
                        try{
                            discount=Double.parseDouble((String) fldItemObj.get("text"));
                        }catch(Exception e){
                            discount= 0; 
                        } 
                    }
                }
                productilst.add(new Product(code, productName,qty,taxrate,discount, price));
            }
        }catch(Exception ex){
            isFormatOk=false;
            Logger.getLogger(ReadFormatXml.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////
    public static String cleanTextID(String txtToclean){
        txtToclean=txtToclean.replaceAll("&", " ET ");
        txtToclean=txtToclean.replaceAll(";", "_");
        txtToclean=txtToclean.replaceAll("'", "");
        txtToclean=txtToclean.replaceAll("#", "_");
        txtToclean=txtToclean.replaceAll("/", " ");
        // The plus is escaped because replaceAll takes a regular expression, in which a bare + is
        // a quantifier.
        txtToclean=txtToclean.replaceAll("\\+", " ");
        txtToclean=txtToclean.trim();
        return txtToclean;
    }
    
    /**
     * Same replacements as cleanTextID except that + is kept, so "a+b/c" becomes "a+b c".
     */
    public static String cleanTextFile(String txtToclean){
        txtToclean=txtToclean.replaceAll("&", " ET ");
        txtToclean=txtToclean.replaceAll(";", "_");
        txtToclean=txtToclean.replaceAll("'", "");
        txtToclean=txtToclean.replaceAll("#", "_");
        txtToclean=txtToclean.replaceAll("/", " ");
        txtToclean=txtToclean.trim();
        return txtToclean;
    }
    
    /**
     * Applies the cleanTextID replacements, then removes every character that is not an ASCII
     * letter, digit or space, so the underscores just inserted disappear too. Example: "INV#12;A"
     * becomes "INV_12_A" and then "INV12A"; accented letters are removed as well.
     */
    public static String cleanText(String txtToclean){
        txtToclean=txtToclean.replaceAll("&", " ET ");
        txtToclean=txtToclean.replaceAll(";", "_");
        txtToclean=txtToclean.replaceAll("'", "");
        txtToclean=txtToclean.replaceAll("#", "_");
        txtToclean=txtToclean.replaceAll("/", " ");
        txtToclean=txtToclean.replaceAll("[^a-zA-Z0-9 ]", "");
        txtToclean=txtToclean.replaceAll("\\+", " ");
        txtToclean=txtToclean.trim();
        return txtToclean;
    }
    //------------------------------
    public static boolean zirangana(double left,double right,String he){
        double diffTotals=left-right;
        System.out.println(diffTotals+"="+left+"-"+right);
        boolean igisubizo=Math.abs(diffTotals) < ROUNDING;
        System.out.println(Math.abs(diffTotals) +" igisubizo "+igisubizo +" he "+he);
        return  igisubizo ;
    }
    
    /**
     * True when the remaining refundable amount and the incoming refund differ by less than 1:
     * rest 400 with income 400.5 gives 0.5 and true, and rest 400 with income 450 gives 50 and
     * false.
     */
    public static boolean isLast(double rest,double income_total_r){
        double ikinyuranyo=(rest -income_total_r);
        if(Math.abs(ikinyuranyo)<1)return true;//is last
        return false;
    }
    
    //------------------------------------------------------------------------  
    public static String checkMtnPrepaidStructures(ReadFormatXml invoices2,Statement state,Connection conn){
        String komeza = "OK";double sageTotal=0;
        // Running sum of the levies recomputed for GHS items with tax code B, compared with
        // TOT_LEVIES after the item loop.
        double totLevies=0;        
        try{
      
            // The tax-number format depends on the currency: an empty BPCINV passes every branch
            // and null fails every branch. RWF needs 9 characters that DbHandler.isInteger
            // accepts, BUF or BIF needs 10, and any other currency, including null, needs 11 or 15
            // characters.
            if(invoices2.CUR!=null && invoices2.CUR.equals("RWF")){
                if(invoices2.BPCINV==null || (!invoices2.BPCINV.equals("") &&invoices2.BPCINV.length()!=9)){
                    komeza = getError("B051");
                    komeza= invoices2.NUM+";B051;" + komeza + ";CHECK TAX NUMBER VALUE"; //for TIN               
                }
                else if(invoices2.BPCINV.length()==9 && !DbHandler.isInteger(invoices2.BPCINV)){
                    komeza = getError("B051");
                    komeza= invoices2.NUM+";B051;" + komeza + ";CHECK TAX NUMBER VALUE"; //for TIN               
                } 
            }
            else if((invoices2.CUR!=null && invoices2.CUR.equals("BUF")) || (invoices2.CUR!=null && invoices2.CUR.equals("BIF"))){
                if(invoices2.BPCINV==null || (!invoices2.BPCINV.equals("") &&invoices2.BPCINV.length()!=10)){
                    komeza = getError("B051");
                    komeza= invoices2.NUM+";B051;" + komeza + ";CHECK TAX NUMBER VALUE"; //for TIN               
                }
                else if(invoices2.BPCINV.length()==10 && !DbHandler.isInteger(invoices2.BPCINV)){
                    komeza = getError("B051");
                    komeza= invoices2.NUM+";B051;" + komeza + ";CHECK TAX NUMBER VALUE"; //for TIN               
                }
            }else{
                // For GHS, hyphens are replaced by spaces on the invoice object itself before the
                // length test, so "ABC-1234567" is stored as "ABC 1234567" and stays 11
                // characters.
                if(invoices2.CUR!=null && invoices2.BPCINV!=null && invoices2.CUR .equals("GHS") && invoices2.BPCINV.contains("-")){
                    invoices2.BPCINV=invoices2.BPCINV.replace("-", " ");
                }
                if(invoices2.BPCINV==null || (!invoices2.BPCINV.equals("") && invoices2.BPCINV.length()!=11 && invoices2.BPCINV.length()!=15)){
                    komeza = getError("B051");
                    komeza= invoices2.NUM+";B051;" + komeza + ";CHECK TAX NUMBER VALUE"; //for TIN               
                }
            }
            // NUM is rejected when null, empty or a single space; a longer blank string passes
            // this test.
            if(invoices2.NUM==null || (invoices2.NUM.equals("") ||invoices2.NUM.equals(" "))){
                komeza = getError("B19");
                komeza= invoices2.NUM+";B19;" + komeza + ";CHECK INVOICE NUMBER VALUE"; //for INVOICE NUMBER                
            }
            // SALFCY needs at least two characters after trimming, so " A " fails.
            if(invoices2.SALFCY==null || invoices2.SALFCY.trim().equals("")||invoices2.SALFCY.trim().length()<2){
                komeza = getError("B08");
                komeza= invoices2.NUM+";B08;" + komeza + ";CHECK EMPLOYEE NAME VALUE";                         
            } 
            // The customer name needs at least three characters, spaces included.
            if(invoices2.BPINAM==null || invoices2.BPINAM.equals("")||invoices2.BPINAM.length()<3) {
                komeza = getError("B05");
                komeza= invoices2.NUM+";B05;" + komeza + ";CHECK CUSTOMER NAME VALUE"; 
            }
            // Only a null date is rejected; any text, even empty, passes.
            if(invoices2.INVDAT==null){
                komeza = getError("B24");
                komeza= invoices2.NUM+";B24;" + komeza + ";CHECK DATE VALUE"; 
            } 
            if(invoices2.CUR==null || (invoices2.CUR.equals("") ||invoices2.CUR.equals(" "))){
                komeza = getError("B25");
                komeza= invoices2.NUM+";B25;" + komeza + ";CHECK CURRENCY VALUE";
            }
            //----------------------------------------------------
            //check income total amount to zero
            if(invoices2.INVATI == 0 ){
               komeza = getError("B22");
               komeza=invoices2.NUM+";B22;" + komeza+";ZERO TOTAL INVOICE NOT SUPPORTED";               
            }
            
            
            // Recomputes the grand total as the sum of quantity times current price and the tax as
            // the sum of each line's tax share, and keeps the absolute differences from the
            // document's INVATI and INVNOT.
            double totals=Totals(invoices2);
            double diffTotals=totals-invoices2.INVATI;
            diffTotals=diffTotals<0?diffTotals*-1:diffTotals;//if(arg < 0) -arg else arg.
            double totalsTVA = TotalsTVA(invoices2);
            double diffTotalsTVA=totalsTVA-invoices2.INVNOT;
            diffTotalsTVA=diffTotalsTVA<0?diffTotalsTVA*-1:diffTotalsTVA;//if(arg < 0) -arg else arg.
            // A mismatch needs both differing setVirgule results and an absolute difference above
            // the threshold: 0.5 normally, 1 for two specific database names. INVATI 1000 against
            // a computed 1000.3 passes either way.
            if(!DbHandler.dbName.toUpperCase().contains("SANLAM") && !DbHandler.dbName.toUpperCase().contains("RADIANT")){
                if(RRA_PRINT2.setVirgule(invoices2.INVATI,1,0.005)!=RRA_PRINT2.setVirgule(totals,1,0.005)&&diffTotals>.5){
                    komeza = getError("B16");
                    komeza=invoices2.NUM+";B16;" + komeza + ";"+RRA_PRINT2.setVirgule(invoices2.INVATI,1,0.005)+"#CHECK TOTAL#"+RRA_PRINT2.setVirgule(totals,1,0.005);                      
                }
                if(RRA_PRINT2.setVirgule(invoices2.INVNOT,1,0.005)!=RRA_PRINT2.setVirgule(totalsTVA,1,0.005)&&diffTotalsTVA>.5){
                    komeza = getError("B18");
                    komeza=invoices2.NUM+";B18;" + komeza +";"+RRA_PRINT2.setVirgule(invoices2.INVNOT,1,0.005)+"#CHECK VAT VALUE#"+RRA_PRINT2.setVirgule(totalsTVA,1,0.005);                      
                }
               
            }else{
                if(RRA_PRINT2.setVirgule(invoices2.INVATI, 1, 0.005)!=RRA_PRINT2.setVirgule(totals, 1, 0.005)&&diffTotals>1){
                    komeza = getError("B16");
                    komeza=invoices2.NUM+";B16;" + komeza +";"+RRA_PRINT2.setVirgule(invoices2.INVATI,1,0.005)+"#CHECK TOTAL#"+RRA_PRINT2.setVirgule(totals,1,0.005);                      
                }
                if(RRA_PRINT2.setVirgule(invoices2.INVNOT, 1, 0.005)!=RRA_PRINT2.setVirgule(totalsTVA, 1, 0.005)&&diffTotalsTVA>1){
                    JOptionPane.showMessageDialog(null,"hello urahagera?");
                    komeza = getError("B18");
                    komeza=invoices2.NUM+";B18;" + komeza +";"+RRA_PRINT2.setVirgule(invoices2.INVNOT,1,0.005)+"#CHECK VAT VALUE#"+RRA_PRINT2.setVirgule(totalsTVA,1,0.005);                      
                }
            }
           
            // Catches lines dropped by the readers by comparing the declared count with the list
            // actually built.
            if(invoices2.productilst.size()!=invoices2.NumberOfItems) {
                komeza = getError("B15");
                komeza= invoices2.NUM+";B15;" + komeza + ";CHECK NUMBER OF ITEMS WITH EXPECTED SIZE";
            }
            // INVOICE and Sale match case-sensitively, while REFUND, PARTIAL_REFUND and PROFORMA
            // match in any case. A null flag fails here, and komeza is never set back to "OK", so
            // the item loop below always sees a non-null flag.
            if(invoices2.flag==null || (!invoices2.flag.equals("INVOICE") && !invoices2.flag.equals("Sale")&& !invoices2.flag.toUpperCase().equals("REFUND")&& !invoices2.flag.toUpperCase().equals("PARTIAL_REFUND")&& !invoices2.flag.toUpperCase().equals("PROFORMA"))){
                komeza = getError("F01");
                komeza= invoices2.NUM+";F01;" + komeza + ";CHECK FLAG FORMAT"+invoices2.flag; 
            } 
            // A full refund must match the stored original total within ROUNDING; the error detail
            // carries that stored total.
            if(invoices2.flag!=null && invoices2.flag.toUpperCase().equals("REFUND") && Math.abs(invoices2.INVATI- getTotalInv(invoices2.NUM,state))>ROUNDING){
                komeza = getError("R1");
                if(invoices2.flag!=null && invoices2.flag.toUpperCase().equals("PARTIAL_REFUND")){
                   komeza=invoices2.NUM+";R1;" + komeza+";"+invoices2.INVATI+"#REFUND TOTAL AMOUNT DIFFERENT TO ORIGINAL INVOICE AMOUNT#"+reste(invoices2.NUM,state) ;
                }else{
                   komeza=invoices2.NUM+";R1;" + komeza+";"+invoices2.INVATI+"#REFUND TOTAL AMOUNT DIFFERENT TO ORIGINAL INVOICE AMOUNT#"+getTotalInv(invoices2.NUM,state);
                }
            }
            // A partial refund is examined only when it exceeds what is left to refund, the
            // original total minus earlier refunds, and it is then accepted only within 1 of that
            // remainder. With total 1000 and refunds of 600, a refund of 300 passes untouched,
            // 400.5 passes as the last refund and 450 gets R1.
            if(invoices2.flag!=null && invoices2.flag.toUpperCase().equals("PARTIAL_REFUND") && bypass(invoices2.NUM,invoices2.INVATI,state)){
                boolean last = isLast(reste(invoices2.NUM,state),invoices2.INVATI);
                if(!last) {
                    komeza = getError("R1");
                    if(invoices2.flag!=null && invoices2.flag.toUpperCase().equals("PARTIAL_REFUND")){
                       komeza=invoices2.NUM+";R1;" + komeza+";"+invoices2.INVATI+"#REFUND TOTAL AMOUNT DIFFERENT TO ORIGINAL INVOICE AMOUNT#"+reste(invoices2.NUM,state) ;
                    }else{
                       komeza=invoices2.NUM+";R1;" + komeza+";"+invoices2.INVATI+"#REFUND TOTAL AMOUNT DIFFERENT TO ORIGINAL INVOICE AMOUNT#"+getTotalInv(invoices2.NUM,state);
                    }                   
                }
            }
            // Any flag containing REFUND needs the original invoice in the database. When the
            // lookup returns -1, the result uses a different layout with code A05, REFERENCE_PART
            // and the current time formatted as yyyy-MM-dd h:mm:ss.
            if(invoices2.flag!=null && invoices2.flag.toUpperCase().contains("REFUND")){
               int ID_INVOICE=Db_Integration.getInvoiceRefence(state,invoices2.NUM);
               if(ID_INVOICE==-1){
                   Date date=new Date();
                   SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd h:mm:ss");
                   String formatedDate=sdf.format(date);
                   komeza=invoices2.NUM+";A05;NO INVOICE FOUND;ERROR;"+invoices2.REFERENCE_PART+";MISSING ORIGINAL INVOICE NUMBER;0;"+formatedDate+";NONE";
               }
            }
            // Item checks run only when the header passed; within and across items they still
            // overwrite komeza one after another.
            if(komeza.equals("OK")){
                //---------------------------------------------------------------------------
                for(int i=0;i<invoices2.productilst.size();i++){
                    Product p=invoices2.productilst.get(i);
                    if(p.code==null || (p.code.equals("") ||p.code.equals(" "))) {
                        komeza = getError("B07");
                        komeza= invoices2.NUM+";B07;" + komeza + ";CHECK ITEM CODE VALUE";             
                    }
                    if(p.productName==null || (p.productName.equals("") ||p.productName.equals(" "))){
                        komeza = getError("B09");
                        komeza= invoices2.NUM+";B09;"+komeza+";CHECK ITEM NAME VALUE"; 
                    }
                    // Quantity and current price must both be above zero; a line folded from a
                    // fractional quantity has quantity 1 and passes.
                    if(p.qty<=0) {
                        komeza = getError("B10");
                        komeza= invoices2.NUM+";B10;" + komeza + ";CHECK ITEM QTY VALUE";                 
                    }  
                    if(p.currentPrice<=0){
                         komeza = getError("B21");
                         komeza= invoices2.NUM+";B21;" + komeza + ";CHECK ITEM PRICE VALUE";
                    }
                    //-----------------------------------------
                    if(invoices2.CUR!=null && invoices2.CUR.equals("GHS") && p.tax_code!=null && p.tax_code.equals("B")){
                         double HT;//TO BE USED IN ITEM LEVEL LEVY COMPUTATIONS
                         double levyA;double levyB;double levyC;double levyD;
                         //............................................................
                         if(p.ITEM_CATEGORY!=null&&p.ITEM_CATEGORY.equals("CST")){
                             double tot=p.currentPrice*p.qty;
                             HT=tot/(1+p.tva);
                             System.out.println("HT: "+HT + " p.tva : " + p.tva);
                             double lev=HT/111;
                             System.out.println("lev:"+lev);
                             levyA=lev*2.5;
                             levyB=lev*2.5;
                             levyC=lev*1;
                             levyD=lev*5;
                             //............................................................
                         }else{
                             // Otherwise the received levy D is first taken out of the line total
                             // and the rest divided by 106. Example: current price 1060, quantity
                             // 2, levy_D 0 and tva 0 give 2120, a unit of 20, levies A 50, B 50
                             // and C 20, and D as received.
                             double tot=(p.currentPrice - p.levy_D/p.qty) * p.qty;
                             HT=tot/(1+p.tva);
                             System.out.println("HT: "+HT + " p.tva : " + p.tva);
                             double lev=HT/106;
                             System.out.println("lev:"+lev);
                             levyA=lev*2.5;
                             levyB=lev*2.5;
                             levyC=lev*1;
                             levyD=p.levy_D;
                             //............................................................
                         }
                         // All four levies add to the running total, but only A, B and C are
                         // compared per item below, so levy D affects only the total check.
                         totLevies+=levyA+levyB+levyC+levyD;
                         //............................................................
                         if(!zirangana(levyA,p.levy_A,"A")) {
                            komeza = getError("B31")+(levyA) +" vs RECEIVED:"+p.levy_A;
                            komeza= invoices2.NUM+";B31;" + komeza + ";CHECK LEVY A VALUE";
                         }                    
                         //------------------------------------------------------------
                         if(!zirangana(levyB,p.levy_B,"B")) {
                            komeza = getError("B32")+(levyB) +" vs RECEIVED:"+p.levy_B;
                            komeza= invoices2.NUM+";B32;" + komeza + ";CHECK LEVY B VALUE";
                         } 
                         if(!zirangana(levyC,p.levy_C,"C")) {
                            komeza = getError("B33")+(levyC) +" vs RECEIVED:"+p.levy_C;
                            komeza= invoices2.NUM+";B33;" + komeza + ";CHECK LEVY C VALUE";
                         }
                        //............................................................
                    }
                    // Stored-product checks run only while the invoice is still OK, so once an
                    // item has failed, later items skip the database lookups.
                    if(komeza.equals("OK")){
                         // Looks up the stored item by the line's code; the result drives the
                         // refund and tax-rate checks below.
                         Product originalProduct=Db_Integration.getProductByCode(p.code,state);
                         // In unique-name mode, refund lines are matched by name and take the
                         // stored item's code in place of the code the document sent.
                         if(Integration.UNIQUE_NAME_ONLY && invoices2.flag.toUpperCase().contains("REFUND")){
                             System.out.println("LIST OF ITEMM DDDDDDDRTYY::"+originalProduct);
                             originalProduct=Db_Integration.getProductByName(p.productName,state);
                             if(originalProduct!=null){
                                p.code=originalProduct.code;
                             }
                         }
                         // Otherwise a refund line whose code is unknown must match a stored item
                         // by name: a missing item stops the loop with R3, and a name that differs
                         // when case is ignored gives R4.
                         if(!Integration.UNIQUE_NAME_ONLY && invoices2.flag.toUpperCase().contains("REFUND") && originalProduct==null){
                             // check the refunded item name against the stored item
                             Product originalProduct2=Db_Integration.getProductByName(p.productName,state);

                             if(originalProduct2==null){
                                System.out.println("LIST OF ITEMM DDDDDDD::"+originalProduct2);
                                komeza = getError("R3");
                                komeza= invoices2.NUM+";R3;" + komeza + "; ITEM NOT FOUND#"+p.code;
                                break;
                             }
                             if(!p.productName.toUpperCase().equals(originalProduct2.productName.toUpperCase())){
                                komeza = getError("R4");
                                komeza= invoices2.NUM+";R4;" + komeza + "; "+p.code+"#CHECK ITEM NAME AND CODE#"+originalProduct2.code; 
                             }
                             // Stops scanning further items once this line has recorded an error.
                             if(!komeza.equals("OK"))break;
                         }
                         // A tax rate that differs from the stored item's rejects the invoice with
                         // B27 and stops, except for one database name, where the line is
                         // redirected to a variant code carrying the tax code and the integer
                         // rate.
                         if(originalProduct!=null && originalProduct.tva !=p.tva){
                             if(!DbHandler.dbName.contains("bralirwa")){
                                komeza = getError("B27");
                                komeza= invoices2.NUM+";B27;" + komeza + ";"+p.tva*100+"#("+p.code+") CHECK ITEM TAXRATE#"+originalProduct.tva*100;                   
                                break;
                             }else{
                                // The suffix is tax_code followed by the int value of tva,
                                // uppercased: tax_code "b" with tva 0.18 gives "B0", so code "X1"
                                // becomes "X1B0".
                                String change=(p.tax_code+((int)p.tva)).toUpperCase();
                                String newCode=p.code+change;
                                //check if a product with the new code exists
                                Product newProd=Db_Integration.getProductByCode(newCode,state);
                                // An existing variant lends its code, product code and name to the
                                // line in place.
                                if(newProd!=null){
                                    p.code=newProd.code;
                                    p.productCode=newProd.productCode;
                                    p.productName=newProd.productName;
                                }else{
                                    int machine=Db_Integration.getMaxCodeMachine(state)+1;
                                    // newProd is the same object as p, so the list entry itself
                                    // takes the next machine code, the suffixed name and the new
                                    // code before insertion.
                                    newProd=p;
                                    newProd.productCode=machine;
                                    newProd.productName=p.productName+" "+change;
                                    newProd.code=newCode;
                                    // insertProduct2 receives the item, a single-space string, the
                                    // connection and the statement; its boolean result is only
                                    // printed, and the re-read below decides success.
                                    boolean inserted= Db_Integration.insertProduct2(newProd," ",conn,state);
                                    System.out.println("xxxxxxxxxxffffffffffd: "+inserted);
                                    // A null after the re-read means no findable item was
                                    // produced, which is reported as B30.
                                    newProd=Db_Integration.getProductByCode(newCode,state);
                                    System.out.println("xxxxxxxxxxffffffffffd: "+newProd);
                                    
                                    if(newProd==null){
                                         komeza = getError("B30");
                                         komeza= invoices2.NUM+";B30;" + komeza + ";"+p.tva*100+"#("+p.code+") TAXRATE CHANGE#"+originalProduct.tva*100;                   
                                         break;
                                    }else{
                                         // Reassigns only the local p; the list still holds the
                                         // object updated above.
                                         p=newProd;
                                    }
                                }
                             }
                         }
                    }
                }//END FOR TO CHECK ALL ITEMS
                //check that the total levies equal the received total
                if(invoices2.CUR .equals("GHS") && komeza.equals("OK")){
                    System.out.println("totLevies     "+totLevies+"    VS  invoices2.TOT_LEVIES    "+invoices2.TOT_LEVIES);
                    if(!zirangana(totLevies,invoices2.TOT_LEVIES,"TOTAL")) {
                        komeza = getError("B34");
                        komeza= invoices2.NUM+";B34;" + komeza + ";CHECK TOTAL_LEVY VALUE";
                    }
                }
                //---------------------------------------------------------------------------
            }
        } catch (Exception e) {
            komeza = getError("B23");
            komeza= invoices2.NUM+";B23;" + komeza + ";CHECK INVOICE FORMAT";
        }
        return getKomeza(komeza, invoices2);
    }

    /**
     * Appends ";" and REFERENCE_PART to an error result for any flag containing PARTIAL; "OK" and
     * all other flags pass through unchanged.
     */
    static String getKomeza(String komeza,ReadFormatXml invoices2) {
        if(invoices2.flag!=null && invoices2.flag.toUpperCase().contains("PARTIAL") && !komeza.equals("OK")){
            return komeza+";"+invoices2.REFERENCE_PART;
        }return komeza;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            // Searching from the end of open keeps a close marker that appears before or inside
            // open from being used.
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
     
    ////////////////////////////////////////////////////////////////////////////////////////
    static double Totals(ReadFormatXml invoices2) {
       double calculatedPriceTotal=0;
       for(int i=0;i<invoices2.productilst.size();i++){
            Product p= invoices2.productilst.get(i);
            calculatedPriceTotal+=(p.qty * p.currentPrice);
       }
       return calculatedPriceTotal;
    }
    
    /**
     * For each line, treats salePrice() as tax-inclusive, divides the tax out and keeps the tax
     * part: salePrice 1180 with tva 0.18 gives 1000 net and 180 tax.
     */
    static double TotalsTVA(ReadFormatXml invoices2) {
        double calculatedTotalTVA=0;
        double h;
        double calculTvaline;
        for(int i=0;i<invoices2.productilst.size();i++){
            Product p= invoices2.productilst.get(i);
            //---------------------------------------------------------------------
            h=p.salePrice()/(1+p.tva);//salePrice gross
            System.out.println(p.productName+" name   "+h +" price "+p.currentPrice);
            calculTvaline = h*p.tva;
            System.out.println(p.productName+";"+h+";"+p.currentPrice+";"+calculTvaline+";"+calculatedTotalTVA);
            calculatedTotalTVA+=calculTvaline;
        }
        return  calculatedTotalTVA;
    }
    
    /**
     * Same sum as Totals but on originalPrice, with 0.01 added before truncation, so 999.995
     * becomes 1000.
     */
    static int Totals2(ReadFormatXml invoices2) {
        double calculatedPriceTotal=0;
        for(int i=0;i<invoices2.productilst.size();i++){
            Product p= invoices2.productilst.get(i);
            calculatedPriceTotal+=(p.qty * p.originalPrice);
        }
       return (int)(calculatedPriceTotal+.01);
    }
    
    /**
     * Sums the tax share of quantity times originalPrice per line, then adds 1 before truncation;
     * a sum of 179.6 gives 180.
     */
    static int TotalsTVA2(ReadFormatXml invoices2) {
        double calculatedTotalTVA=0;
        double h;
        for(int i=0;i<invoices2.productilst.size();i++){
            Product p= invoices2.productilst.get(i);
            //---------------------------------------------------------------------
            h=(p.qty * p.originalPrice)/(1+p.tva);//salePrice gross
            calculatedTotalTVA +=h*p.tva;
        }
        return (int)(calculatedTotalTVA+1);
    }
    
    public void displayAll(){
    }
    
    /**
     * Looks up the stored total of the invoice whose reference equals NUM through the Statement's
     * connection; it returns the first row's total, or 0.0 when no row matches or the query fails.
     */
    private static double getTotalInv(String NUM, Statement state) {
        System.out.println("select total from app.invoice where reference='"+NUM+"' ");
        try (PreparedStatement ps = state.getConnection().prepareStatement("select total from app.invoice where reference=?")) {
            ps.setString(1, NUM);
            ResultSet outresult = ps.executeQuery();   
            if(outresult.next())return outresult.getDouble(1);
        } catch (SQLException ex) {
            System.err.println(" get total invoice "+ex);
        }
        return 0.0;       
    }
    /**
     * True when the incoming refund exceeds what remains on the original invoice after earlier
     * refunds: with total 1000 and refunds of 600, 450 gives true and 300 false.
     */
    private static boolean bypass(String num,double totXml, Statement state) {
        double totRef=getTotalRef(num,state);double totInv=getTotalInv(num,state);double rest=totInv-totRef;
        System.out.println("totRef "+totRef+"\ntotInv "+totInv+"\ntotXml "+totXml+"\nrest to ref "+rest);
        if(totXml > rest) return true;
        return false;
    }
    /**
     * Remaining refundable amount: the stored invoice total minus the sum of its refunds, which is
     * 0 when the invoice is unknown.
     */
    private static double reste(String num,Statement state) {
        double totRef=getTotalRef(num,state);double totInv=getTotalInv(num,state);double rest=totInv-totRef;
        return rest;
    }
    /**
     * Sums the refund totals of the invoice found by reference. If several invoices share the
     * reference the last row read wins, and none gives 0.0; a SQL SUM over no refunds returns
     * NULL, which getDouble reads as 0.
     */
    private static double getTotalRef(String num, Statement state) {
        try {
            int id_invoice=-1;
            System.out.println("select id_invoice from app.invoice where reference='"+num+"' ");
            try (PreparedStatement ps = state.getConnection().prepareStatement("select id_invoice from app.invoice where reference=?")) {
                ps.setString(1, num);
                ResultSet idResult = ps.executeQuery();   
                while(idResult.next()){
                    id_invoice=idResult.getInt(1);
                }
            }
            System.err.println("id_invoice refunded "+id_invoice);
            if(id_invoice==-1)return 0.0;
            
            System.out.println("select sum(total) from app.refund where id_invoice="+id_invoice+" ");
            ResultSet outresult = state.executeQuery("select sum(total) from app.refund where id_invoice="+id_invoice+" " );   
            if(outresult.next())return  outresult.getDouble(1);
        } catch (SQLException ex) {
            System.err.println(" get total refund "+ex);
        }
        return 0.0;    
    }
    /**
     * Maps an error code to its message; null gives "UNSUPPORTED ERROR " and an unknown code gives
     * the code plus " NOT SUPPORTED", such as "A05 NOT SUPPORTED".
     */
    public static String getError(String code){
        if(null == code) return "UNSUPPORTED ERROR ";
        else switch (code) {
            case "B01":
                return "TOTAL ITEMS X3 IS DIFFERENT TO TOTAL ITEMS ISHYIGA";
            case "B02":
                return "TOTAL AMOUNT X3 IS DIFFERENT TO TOTAL AMOUNT ISHYIGA";
            case "B03":
                return "TOTAL VAT X3 IS DIFFERENT TO TOTAL VAT ISHYIGA";
            case "B04":
                return "CLIENT ACCNT_NUMB MISSING";
            case "B05":
                return "CLIENT NAME MISSING";
            case "B051":
                return "TAX NUMBER FORMAT NOT ACCEPTED";
            case "B06":
                return "CLIENT NAME DIFFERENT FOR PREVIOUS ONE";
            case "B061":
                return "ITEM CODE DIFFERENT FOR PREVIOUS ONE";
            case "B07":
                return "CODE MISSING";
            case "B08":
                return "EMPLOYEE NAME MISSING";
            case "B09":
                return "DESCRIPTION MISSING";
            case "B10":
                return "QUANTITY MISSING";
            case "B11":
                return "QUANTITY IS NEGATIVE";
            case "B12":
                return "QUANTITY NOT A NUMBER";
            case "B13":
                return "TAX_RATE NOT ACCEPTED";
            case "B14":
                return "DISCOUNT NOT ACCEPTED";
            case "B15":
                return "INVOICE TOTAL ITEM IS DIFFERENT TO TOTAL_ITEMS";
            case "B16":
                return "INVOICE TOTAL AMOUNT DIFFERENT TO GROSS_AMOUNT";
            case "B17":
                return "INVOICE TOTAL TAXABLE AMOUNT DIFFERENT TO TAXABLE_AMOUNT";
            case "B18":
                return "INVOICE TOTAL TAXES AMOUNT DIFFERENT TAXES";
            case "B19":
                return "INVOICE REFERENCE MISSING";
            case "B20":
                return "INVOICE REFERENCE ALREADY SENT";
            case "B21":
                return "0 or NEGATIVE SALE PRICE NOT ALLOWED";
            case "B22":
                return "ZERO TOTAL INVOICE NOT SUPPORTED";
            case "B23":
                return "FORMAT NOT ACCEPTED";
            case "B24":
                return "MISSING INVOICE DATE";
            case "B25":
                return "MISSING CURRENCY";
            case "B26":
                return "TOTAL NOT A NUMBER OR IS 0 (INVAT  or  INVNOT)";
            case "B27":
                return "TAXRATE DIFFERENT FROM PREVIOUS ONE";
            case "B28":
                return "CLIENT TAX NUMBER DIFFERENT FROM PREVIOUS ONE";
            case "B29":
                return "CLIENT TAX NUMBER IS FOR ANOTHER CLIENT";
            case "B30":
                return "ERROR OCCURED WHILE CREATING ITEM";
            case "B31":
                return "LEVY A AMOUNT ARE DIFFERENT";
            case "B32":
                return "LEVY B AMOUNT ARE DIFFERENT";
            case "B33":
                return "LEVY C AMOUNT ARE DIFFERENT";
            case "B34":
                return "TOTAL LEVY AMOUNT ARE DIFFERENT";
            case "B35":
                return "LEVY D AMOUNT ARE DIFFERENT";
            case "R4":
                return "REFUND ITEM DIFFERENT FROM INVOICE ITEM";  
            case "R3":
                return "REFUND ITEM MISSING";            
            case "R1":
                return "REFUND TOTAL AMOUNT DIFFERENT"; 
            default:
                return code +" NOT SUPPORTED";
        }
    }   
}//End of ReadFormatXml.java
