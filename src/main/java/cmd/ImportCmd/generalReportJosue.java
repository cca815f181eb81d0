/*
 * Builds a per-lot stock movement report for one depot and product family over a date range,
 * reading a Derby database through JDBC and showing the result in a Swing table. The constructor
 * connects and then runs generalReport, which removes duplicate lots, asks for depot, family and
 * price through dialogs, creates one Product per product id and calls startProcessing.
 * startProcessing runs twice: the first pass starts from the lots' live quantities and undoes
 * every movement between the end date and tomorrow, giving the stock at the end date; the second
 * pass loads the movements between the start and end dates and then calls displayReport. The
 * set...Array loaders fill per-product lists keyed by product id and lot code, bounded by the
 * min/max document ids found for the current window. They share the Statement s and the outResult
 * field.
 */
package cmd.ImportCmd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class generalReportJosue {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    Data[] data = new Data[10000];
    DbHandler db;
    /**
     * Lots from db.getLotTable with repeated product id/lot code pairs dropped, so the roll-back
     * and print loops visit each pair once.
     */
    LinkedList<Lot> listOfAllLot=new LinkedList<>();
    /**
     * One Product per product id from 0 to maxIdProduct, indexed directly by id; every loader
     * writes into productaArray[id], so each id read from a movement table must be at most
     * maxIdProduct.
     */
    Product[] productaArray;
    /**
     * stockFinalArray sums live quantity per product id in setStockFinal; stockInitialArray is
     * reallocated at the start of each pass.
     */
    int stockFinalArray[], stockInitialArray[];
    /**
     * Indexed by invoice id up to maxIdInvoice; true marks an invoice in the current window whose
     * status is neither of the two LIV statuses.
     */
    boolean[] invoiceArrayNotLIV;

    /**
     * Min and max document ids per movement type inside the current date window, recomputed at
     * each pass; a window with no documents gives 0 for both, since getInt reads SQL NULL as 0.
     */
    int maxIdProduct, maxIdInvoice, minIdInvoice,
            maxIdLiv, minIdLiv,
            maxIdRefund, minIdRefund,
            maxIdMvtOut, minIdMvtOut,
            maxIdMvtIn, minIdMvtIn, maxIdAchat, minIdAchat, maxIdFab, minIdFab;
   
    /**
     * false during the first pass (end date to tomorrow) and set to true before the second;
     * nothing resets it, so another call of generalReport on the same object skips the first pass.
     */
    boolean leftside = false;
    Supplyer[] control2;
    /**
     * Report rows, one per product id/lot code pair, built by arrangeLotToPrint from the lists of
     * the second pass.
     */
    LinkedList<Lot> lotToPrint = new LinkedList<>();
   
    /**
     * The whole report runs during construction; read must come first because generalReport and
     * every loader use conn and the Statement s it creates.
     */
    generalReportJosue(String connectionURL,String dateDebut,String fin,DbHandler db) {
    this.db=db;
        this.connectionURL=connectionURL;
        read();
        generalReport( dateDebut, fin);
    }

    
    /**
     * Opens the connection with Main.derbyPwd appended to the URL, sets the APP schema and creates
     * the Statement s reused by most queries. A failure is only printed, leaving conn or s unset
     * for later calls.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL+Main.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(connectionURL+"  success");
        } catch (Throwable e) {
         
             System.err.println(" echec Read " + connectionURL);

        }
    }
    
    

    
    /**
     * Prepares the run and hands over to startProcessing; cancelling the depot or price dialog
     * returns before productaArray is built, so no report is shown.
     */
    public void generalReport(String dateDebut, String dateFin) {
       
            // The lot table can list the same product id/lot code more than once; indexLotExist
            // keeps the first and drops the rest, so a lot's movements are not rolled back twice.
            LinkedList<Lot> listOfAllLotduplicated=db.getLotTable();
        
               for(int i=0;i<listOfAllLotduplicated.size();i++){
        
        if(indexLotExist(listOfAllLot,listOfAllLotduplicated.get(i))==-1)
            listOfAllLot.add(listOfAllLotduplicated.get(i));
        else System.out.println("YARIRIMO IYI LOT WALLAH");
                   
               }
               
        System.out.println("SIZE IZANYE listOfAllLot:"+listOfAllLot.size());

        
        // The highest product id sizes every per-product array, which lets the loaders index by
        // id.
        maxIdProduct = getMaxMinId("select max(ID_PRODUCT) from APP.PRODUCT");

        stockFinalArray = new int[maxIdProduct + 1];
        String depot = "", FAMILLE = "";

        System.out.println("KKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK " + db.getDepot());

        // db.getDepot supplies the choices; only CODE_DEPOT of the chosen Depot is used
        // afterwards, and an empty code means no depot filter in the loaders.
        Depot chosenDepot = (Depot) JOptionPane.showInputDialog(null,
                "Faites votre choix ", " Depot", JOptionPane.QUESTION_MESSAGE, null, db.getDepot(), "");
        if (chosenDepot == null) {
            return;
        }
        depot = chosenDepot.CODE_DEPOT;

        System.out.println("DEPOT HARIMO:" + depot);
        // The chosen family is used only by displayReport, where "ALL" means no family filter.
        FAMILLE = (String) JOptionPane.showInputDialog(null,
                "Faites votre choix ", " FAMILLE", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamilleALL(db.stat2).toArray(), "");
        		String IBICIRO = (String) JOptionPane.showInputDialog(null,
				  "Faites votre choix ", "PRICE TO DISPLAY", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRIX ACHAT", "PRIX VENTE"}, "");
		System.out.println("IBICIRO HARIMO:" + IBICIRO);
		if (IBICIRO == null) {
			return;
		}
		// Choosing the sale price replaces IBICIRO with a tariff picked from DbHandler.getTarif.
		if (IBICIRO.contains("PRIX VENTE")) {
			IBICIRO = (String) JOptionPane.showInputDialog(null,
					  "Faites votre choix ", " TARIF", JOptionPane.QUESTION_MESSAGE, null,
					 DbHandler.getTarif(db.stat2).toArray(), "");
		}
        System.out.println("UZIKO FAMILLE HARIMO:" + FAMILLE);
        // Must run before startProcessing, which indexes productaArray by id.
        instantiateProduct();
       
        startProcessing(dateDebut, dateFin, depot, FAMILLE, IBICIRO);

    }
    /**
     * Binds the two strict heure bounds as strings, runs the max or min query and returns the
     * first column of the last row; no row, a NULL aggregate or a failure all give 0, and failures
     * are also logged through Db.insertError.
     */
    private int getMaxMinIdBetween(String sql, String dateDebut, String dateFin) {
        int id = 0;
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            System.out.println("MAXMIN:"+sql);
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    id = rs.getInt(1);
                }
            }
        } catch (Throwable e) {
            Db.insertError(conn, e + "", " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }

    /**
     * Same as getMaxMinIdBetween without bounds, but on the shared Statement s, which replaces
     * outResult; a new query on s closes any result set still open on it, so calls must not be
     * nested inside a loop over outResult.
     */
    public int getMaxMinId(String sql) {
        int id = 0;
        try {
                System.out.println("MAXMIN:"+sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();
        } catch (Throwable e) {
            Db.insertError(conn, e + "", " p product");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return id;
    }
    
    /**
     * Fills every slot 0..maxIdProduct with a blank Product so loaders can write to
     * productaArray[id] without null checks, even for ids with no product row.
     */
    public void instantiateProduct() {
        productaArray = new Product[maxIdProduct + 1];

        for (int i = 0; i < productaArray.length; i++) {
            productaArray[i] = new Product(i, 0, 0, 0, 0, 0, 0, 0.0, "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "", "", "", "", "", "", "", 0, "NA");

        }

    }
  
    /**
     * Gives every movement list and stockInitialArray a new empty list before each pass;
     * stockFinalArray is left as it is because it carries the stock from the first pass into the
     * second.
     */
    public void cleanAllLinkedList() {

        for (int i = 0; i < productaArray.length; i++) {
            productaArray[i].livArray = new LinkedList<>();
            productaArray[i].invoiceArray = new LinkedList<>();
            productaArray[i].mvtOutArray = new LinkedList<>();
            productaArray[i].mvtInArray = new LinkedList<>();
            productaArray[i].virementArrayIN = new LinkedList<>();
            productaArray[i].virementArrayOUT = new LinkedList<>();
            productaArray[i].refundArray = new LinkedList<>();
            productaArray[i].achatArray = new LinkedList<>();
            productaArray[i].stockInitialArray = new LinkedList<>();
            productaArray[i].fabricationArray = new LinkedList<>();
        }
    }
    /**
     * Runs one pass of the roll-back and calls itself once for the second. With end date E: pass
     * one uses the window E..tomorrow 03:00 and starts from live stock, leaving the stock at E in
     * stockInitialArray; that list is copied into stockFinalArray, leftside becomes true, and pass
     * two loads the start..E movements and displays them.
     */
    public void startProcessing(String startDate, String endDate, String depot, String famille, String igiciro) {
        for (int i = 0; i < productaArray.length; i++) {
            for (int j = 0; j < productaArray[i].stockFinalArray.size(); j++) {
                System.out.println("stock initial irimo:" + productaArray[i].stockFinalArray.get(j).QTY_LIVE);
            }
        }
        // Clearing here keeps each pass's lists limited to that pass's window.
        cleanAllLinkedList();
        for (int i = 0; i < productaArray.length; i++) {
            for (int j = 0; j < productaArray[i].stockFinalArray.size(); j++) {
                System.out.println("hasi ho ni irimo:" + productaArray[i].stockFinalArray.get(j).QTY_LIVE);
            }
        }
        System.out.println("START PROCESSING RUNNING");

        stockInitialArray = new int[maxIdProduct + 1];
        String dateDebut = startDate, dateFin = endDate;
        // first pass: from the end date up to tomorrow, to rebuild the stock held at the end date
        if (!leftside) {
            dateDebut = endDate;
            dateFin = this.getTomorowDate();
        }
      
        // Each movement type gets the id range of its documents whose heure lies strictly inside
        // the window; the loaders then take every line whose document id lies in that range, so
        // the id range, not heure, decides which lines count.
        maxIdInvoice = this.getMaxMinIdBetween("select max(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdInvoice = this.getMaxMinIdBetween("select min(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdLiv = this.getMaxMinIdBetween("select max(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdLiv = this.getMaxMinIdBetween("select min(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdRefund = this.getMaxMinIdBetween("select max(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdRefund = this.getMaxMinIdBetween("select min(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);

        maxIdMvtOut = this.getMaxMinIdBetween("select max(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdMvtOut = this.getMaxMinIdBetween("select min(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);

        maxIdMvtIn = this.getMaxMinIdBetween("select max(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdMvtIn = this.getMaxMinIdBetween("select min(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);

        maxIdAchat = this.getMaxMinIdBetween("select max(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdAchat = this.getMaxMinIdBetween("select min(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);

        maxIdFab = this.getMaxMinIdBetween("select max(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdFab = this.getMaxMinIdBetween("select min(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        System.out.println("MAXID PRODUCT:" + maxIdProduct);
        // Sized from this pass's maxIdInvoice so setInvoiceArray can index by any invoice id in
        // the range.
        invoiceArrayNotLIV = new boolean[maxIdInvoice + 1];
        // Must run before setInvoiceArray, which reads these marks.
        this.setInvoiceArrayNOTLIV(dateDebut, dateFin);
        this.setInvoiceArray(depot);
        this.setMvtOutArray(depot);
        // Entry moves and transfers are loaded only when a depot code is given; with no depot
        // those lists stay empty and leave the stock unchanged.
        if (!depot.equals("")) {
            this.setMvtInArray(depot);
            this.setVirementArray(depot, "ORIGINE", dateDebut, dateFin);
            this.setVirementArray(depot, "LOT.DEPOT", dateDebut, dateFin);

        }
        this.setRefundArray(depot);
        this.setLivArray(depot);
        this.setAchatArray2(depot);
        this.setFabricationArray(depot);
        // Only the first pass reads live quantities; the second starts from stockFinalArray as
        // copied from the first pass's result.
        if (!leftside) {
            this.setStockFinal(depot);
        }
        System.out.println("LIST OF ALL LOT IRIMO:" + listOfAllLot.size());
        // For each lot, stockFinalArray is applied first so it creates the lot's entry in
        // stockInitialArray; incoming lists only adjust an existing entry. The fabrication list is
        // passed with the mvtInArray label, so its quantities are subtracted like entry moves.
        for(int i=0;i<listOfAllLot.size();i++){
             int idproductIndex=listOfAllLot.get(i).ID_PRODUCT;
            setStockInitial(productaArray[idproductIndex].stockFinalArray,listOfAllLot.get(i),"stockFinalArray");
            setStockInitial(productaArray[idproductIndex].mvtOutArray,listOfAllLot.get(i),"mvtOutArray");
            setStockInitial(productaArray[idproductIndex].livArray,listOfAllLot.get(i),"livArray");
            setStockInitial(productaArray[idproductIndex].invoiceArray,listOfAllLot.get(i),"invoiceArray");
           setStockInitial(productaArray[idproductIndex].achatArray,listOfAllLot.get(i),"achatArray");
            setStockInitial(productaArray[idproductIndex].virementArrayIN,listOfAllLot.get(i),"virementArrayIN");
            setStockInitial(productaArray[idproductIndex].virementArrayOUT,listOfAllLot.get(i),"virementArrayOut");
            setStockInitial(productaArray[idproductIndex].refundArray,listOfAllLot.get(i),"refundArray");
            setStockInitial(productaArray[idproductIndex].mvtInArray,listOfAllLot.get(i),"mvtInArray");
            setStockInitial(productaArray[idproductIndex].fabricationArray,listOfAllLot.get(i),"mvtInArray");
        }
       
        

        // Copies the rolled-back stock into stockFinalArray as the starting point of the second
        // pass; the same Lot objects are added, and cleanAllLinkedList then gives
        // stockInitialArray a new list.
        if (!leftside) {
            leftside = true;
            for (int i = 0; i < productaArray.length; i++) {
                productaArray[i].stockFinalArray = new LinkedList<>();
                
                for(int j=0;j<productaArray[i].stockInitialArray.size();j++){
                   
                     productaArray[i].stockFinalArray.add(productaArray[i].stockInitialArray.get(j));
                
                }
                
            }
            // The recursion stops after one level because leftside is now true.
            startProcessing(startDate, endDate, depot, famille, igiciro);
        } else {

            // At this point stockFinalArray holds the stock at the end date and the movement lists
            // hold the start..end window, which displayReport turns into rows.
            this.displayReport(famille, startDate, endDate);

        }
    }
    // rolls the stock back: outgoing quantities are added back, incoming ones are subtracted
    void setStockInitial(LinkedList<Lot> listLotToCheck, Lot lot, String whichArray) {
        int index = lot.ID_PRODUCT;
        for (int i = 0; i < listLotToCheck.size(); i++) {
                
                
            // Only entries with the same product id and lot code count. If the lot is already in
            // stockInitialArray, outgoing labels add and incoming labels subtract, e.g. 10 in
            // stock, 3 sold and 5 bought gives 10 + 3 − 5 = 8.
            if (listLotToCheck.get(i).ID_PRODUCT == lot.ID_PRODUCT && listLotToCheck.get(i).CODE_LOT.equals(lot.CODE_LOT)) {
                int indexLotPrint = indexLotExist(productaArray[index].stockInitialArray, lot);
                if (indexLotPrint != -1) {
                    if (whichArray.equals("stockFinalArray")|| whichArray.equals("mvtOutArray")|| whichArray.equals("livArray")|| whichArray.equals("invoiceArray")||whichArray.equals("virementArrayOut")){
                        productaArray[index].stockInitialArray.get(indexLotPrint).QTY_LIVE +=  listLotToCheck.get(i).QTY_LIVE;
                         
                        
                    }else  if (whichArray.equals("achatArray")||whichArray.equals("virementArrayIN")||whichArray.equals("refundArray")||whichArray.equals("mvtInArray")){
                productaArray[index].stockInitialArray.get(indexLotPrint).QTY_LIVE -=  listLotToCheck.get(i).QTY_LIVE;

                    }
                } else {
                    // With no entry yet, only an outgoing label creates one, holding the list
                    // quantity; an incoming quantity for a lot absent from stockInitialArray is
                    // dropped, and any other label changes nothing.
                    if (whichArray.equals("stockFinalArray")|| whichArray.equals("mvtOutArray")|| whichArray.equals("livArray")|| whichArray.equals("invoiceArray") ||whichArray.equals("virementArrayOut")) {
                        productaArray[index].stockInitialArray.add(new  Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, 0, "", "", 0,  listLotToCheck.get(i).QTY_LIVE,lot.PRIX_REVIENT,lot.BON_LIVRAISON, "",lot.DEPOT));
                        
                    }
                }

            }
        }

    }

    /**
     * Builds or updates the report row of one lot from one list: the column named by whichArray
     * gets the list quantity, and QTY_START moves by that amount, up for outgoing lists and down
     * for incoming ones. Applied to all lists, QTY_START moves by the sales and outs minus the
     * purchases and ins. A label with no case changes nothing.
     */
    public void setLotToPrint(LinkedList<Lot> listLotToCheck, Lot lot, String whichArray) {

        for (int i = 0; i < listLotToCheck.size(); i++) {
            
                
            if (listLotToCheck.get(i).ID_PRODUCT == lot.ID_PRODUCT && listLotToCheck.get(i).CODE_LOT.equals(lot.CODE_LOT)) {
                // Looked up once per matching entry before the switch; after a new row is added it
                // is found again so the same QTY_START update can run on it.
                int indexLotPrint = indexLotExist(lotToPrint, lot);
                switch (whichArray) {
                    case "stockFinalArray":
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                              // Column values are assigned, not added; each list already sums by
                              // product id and lot code, and each lot is visited once per list, so
                              // one value lands per column.
                              lotToPrint.get(indexLotPrint).QTY_FINAL =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, 0, 0, 0, 0, 0,  listLotToCheck.get(i).QTY_LIVE, lot.PRIX_REVIENT, 0));
                           
                            indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "mvtOutArray":
                      
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START +=   listLotToCheck.get(i).QTY_LIVE; 
                              lotToPrint.get(indexLotPrint).QTY_OUT =  listLotToCheck.get(i).QTY_LIVE;
                              
                        } else {
                          
                                lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,0, 0, 0, 0, 0, 0, 0, 0,  listLotToCheck.get(i).QTY_LIVE, 0, lot.PRIX_REVIENT, 0));
                                indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "livArray":
                        
                 
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START +=   listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_DERIVERED =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                               lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, lot.PRIX_REVIENT, 0));
                               indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "invoiceArray":
                     
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_SOLD =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                             lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, 0, 0, lot.PRIX_REVIENT, 0));
                             indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "virementArrayOut":
                 
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_VIR_ORIG =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, 0, 0,  listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, lot.PRIX_REVIENT, 0));
                            indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START +=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "achatArray":
                  
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START -=   listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_ACHETTE =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                               lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0,  listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, 0, 0, 0, lot.PRIX_REVIENT, 0));
                             indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "virementArrayIN":
                      
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START -=   listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_VIR_DEST =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                              lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, 0,  listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, lot.PRIX_REVIENT, 0));
                         indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "refundArray":
                      
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_REFUNDED =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                         lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0,listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, 0, lot.PRIX_REVIENT, 0));
                             indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                    case "mvtInArray":
                  
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                              lotToPrint.get(indexLotPrint).QTY_IN =  listLotToCheck.get(i).QTY_LIVE;
                        } else {
                   lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, 0, 0, 0,  listLotToCheck.get(i).QTY_LIVE, 0, 0, lot.PRIX_REVIENT, 0));
                            indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                         // Fabrication lowers QTY_START like a purchase and fills FABRIQUE.
                         case "fabricationArrayOut":
                     
                        if (indexLotPrint != -1) {
                            lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                                                  lotToPrint.get(indexLotPrint).FABRIQUE =  listLotToCheck.get(i).QTY_LIVE;

                        } else {
                 
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, lot.PRIX_REVIENT,  listLotToCheck.get(i).QTY_LIVE));
                            indexLotPrint = indexLotExist(lotToPrint, lot);
                             lotToPrint.get(indexLotPrint).QTY_START -=  listLotToCheck.get(i).QTY_LIVE;
                        }
                        break;
                }

            }
        }

    }

    /**
     * The same lot order and list-to-label pairing as the roll-back in startProcessing. The
     * FABRIQUE column is fed from fabricationArray here.
     */
    public void arrangeLotToPrint() {
        // Walks the deduplicated lots, so each product id/lot code pair gets at most one row, and
        // only if some list holds it.
        for (int i = 0; i < listOfAllLot.size(); i++) {
            int idproductIndex = listOfAllLot.get(i).ID_PRODUCT;
            
   setLotToPrint(productaArray[idproductIndex].stockFinalArray,listOfAllLot.get(i),"stockFinalArray");
 setLotToPrint(productaArray[idproductIndex].mvtOutArray,listOfAllLot.get(i),"mvtOutArray");
   setLotToPrint(productaArray[idproductIndex].livArray,listOfAllLot.get(i),"livArray");
       setLotToPrint(productaArray[idproductIndex].invoiceArray,listOfAllLot.get(i),"invoiceArray");
       setLotToPrint(productaArray[idproductIndex].achatArray,listOfAllLot.get(i),"achatArray");
       setLotToPrint(productaArray[idproductIndex].virementArrayIN,listOfAllLot.get(i),"virementArrayIN");
       setLotToPrint(productaArray[idproductIndex].virementArrayOUT,listOfAllLot.get(i),"virementArrayOut");
      setLotToPrint(productaArray[idproductIndex].refundArray,listOfAllLot.get(i),"refundArray");
      setLotToPrint(productaArray[idproductIndex].mvtInArray,listOfAllLot.get(i),"mvtInArray");
      setLotToPrint(productaArray[idproductIndex].fabricationArray,listOfAllLot.get(i),"fabricationArrayOut");
      
        }
    }

    /**
     * Turns lotToPrint into a table with 17 titled columns plus a title row and shows it through
     * JT with a total. The total sums the opening quantity times PRICE over the rows and is cut to
     * an int before setVirgule formats it.
     */
    public void displayReport(String famille, String dateDebut, String endDate) {
        double total = 0;
        arrangeLotToPrint();
        String[] dat;
        // Single quotes in the family are doubled for the SQL text; products asleep or outside the
        // family leave null in dat, but their lot rows are still listed.
        if (!famille.equals("ALL")) {
            dat = getAllProductALL("WHERE STATUS != 'SOMMEIL' AND FAMILLE='" + famille.replace("'", "''") + "'", maxIdProduct, s);
        } else {
            dat = getAllProductALL(" WHERE STATUS != 'SOMMEIL' ", maxIdProduct, s);
        }

        System.out.println(dat.length + "kwandika:**" + new Date());
        LinkedList<String> tit = new LinkedList<>();
        tit.add("ID_PRODUCT ");
        tit.add("DESIGNATION");
        tit.add("LOT");
        tit.add("DATE_EXP");
tit.add("COST PRICE");

        tit.add("OPENING STOCK");

        tit.add("ACHETE");

        tit.add("SOLD (FACTUREE)");
        tit.add("REFUNDED(REFOUND)");
        tit.add("DERIVERED(ON TABLE)");

        tit.add("VIR IN");
        tit.add("VIR OUT");
        tit.add("MVT IN(MVT ENTRE)");
        tit.add("MVT OUT(MVT OUT)");
        tit.add("FABRIQUE");
        tit.add("CLOSING STOCK");
        tit.add("TOTAL CLOSING");
  
        System.out.println("NGIYE KURI JTABLE"+lotToPrint.size());
        JTable jTable = new JTable();
        String[][] s1 = new String[lotToPrint.size()+1][tit.size()+1];
        // row 0 holds the titles, lots start at row 1
        for (int i = 0; i < lotToPrint.size(); i++) {
            Lot l = lotToPrint.get(i);
            if (i % 100 == 0) {
                System.out.println(i + " " + l.ID_PRODUCT + "  " + new Date());
            }
            String sM[] = new String[tit.size()+1];
             sM[0] = "" + l.ID_PRODUCT;
            // Name looked up by product id; null when the product was filtered out.
            sM[1] = dat[l.ID_PRODUCT];
            sM[2] = "" + l.CODE_LOT;
            sM[3] = "" + l.DATE_EXP;
             sM[4] = ""+l.PRIX_REVIENT;
            
                    double end = l.QTY_FINAL,
                            vente = l.QTY_SOLD,
                            refund = l.QTY_REFUNDED,
                            liv = l.QTY_DERIVERED,
                            livraison = l.QTY_ACHETTE,
                            in = l.QTY_IN,
                            out = l.QTY_OUT,
                            fab = l.FABRIQUE,
                            virementIN = l.QTY_VIR_DEST,
                            virementOUT = l.QTY_VIR_ORIG,
                            debut = l.QTY_START;
                  // Closing value is cost price times closing quantity, e.g. 12.5 × 8 = 100.0.
                  double totalclosing=l.PRIX_REVIENT*l.QTY_FINAL;

                    sM[5] = "" + debut;
                    // The total uses PRICE with the opening quantity, whereas the closing value
                    // column uses PRIX_REVIENT with the closing quantity.
                    total+=debut*l.PRICE;
            sM[6] = "" + livraison;
            
            sM[7] = "" + vente;
            sM[8] = "" + refund;

            sM[9] = "" + liv;

           
            sM[10] = "" + virementIN;
            sM[11] = "" + virementOUT;
             sM[12] = "" + in;
            sM[13] = "" + out;
            sM[14] = "" + fab;
              sM[15] = "" + end;
            sM[16] = "" + totalclosing;
            s1[i + 1] = sM;
        }
        String[] sM2 = new String[tit.size()+1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
        }
        s1[0] = sM2;
        // The titles also serve as the column identifiers, so they appear in the header as well as
        // in row 0.
        jTable.setModel(new DefaultTableModel(s1, tit.toArray()));
      jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, "  TOTAL " + setVirgule((int) total) + "  " + dateDebut + " " + endDate);

    }

    /**
     * Marks every invoice in the window whose status is not one of the two LIV statuses. These
     * bounds are strict, like the bounds of getMaxMinIdBetween. Only marked invoices
     * are counted as sales.
     */
    public void setInvoiceArrayNOTLIV(String hera, String kugeza) {
        String sqlOut = "select ID_INVOICE from APP.INVOICE  WHERE    STATUS !='LIV PAYE' AND  STATUS !='LIV A PAYER' and   heure > ? and heure < ?  ";
        try (PreparedStatement ps = conn.prepareStatement(sqlOut)) {
            ps.setString(1, hera);
            ps.setString(2, kugeza);

            // outResult is reused for this result set; it is closed along with ps when the try
            // block ends.
            outResult = ps.executeQuery();
            System.out.println("NOT LIV IS:" + sqlOut);
            while (outResult.next()) {
                // Every matched id is at most maxIdInvoice, as both queries use the same strict
                // bounds.
                invoiceArrayNotLIV[outResult.getInt(1)] = true;
                System.out.println("ERROR IS SIZE:" + outResult.getInt(1));
            }
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Sums sold quantity per product id and lot code for invoice lines in this pass's id range,
     * keeping only lines whose invoice is marked in invoiceArrayNotLIV. With a depot, lines are
     * filtered on WAREHOUSE; without one, the seventh column read is depot instead.
     */
    public void setInvoiceArray(String depot) {
        String sql = "";

        if (!depot.equals("")) {

            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice,num_lot,bon_livraison,price,warehouse from APP.LIST WHERE "
                    + "ID_INVOICE >=" + minIdInvoice + " and ID_INVOICE" + " <=" + maxIdInvoice + " AND APP.LIST.WAREHOUSE = '" + depot + "' ";
        } else {
            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice,num_lot,bon_livraison,price,depot from APP.LIST WHERE "
                    + "ID_INVOICE >=" + minIdInvoice + " and ID_INVOICE" + " <=" + maxIdInvoice;
        }
        System.out.println("VENTE NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                System.out.println("invoiceArrayNotLIV:" + outResult.getInt(3) + " " + invoiceArrayNotLIV[outResult.getInt(3)]);

                // The line's invoice id lies in minIdInvoice..maxIdInvoice, which keeps the index
                // inside invoiceArrayNotLIV.
                if (invoiceArrayNotLIV[outResult.getInt(3)]) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].invoiceArray, lToAdd);
                    System.out.println("INVOICE ARRAY SIZE:" + productaArray[outResult.getInt(1)].invoiceArray.size());
                    // A line for a lot already in the list adds its quantity to that Lot;
                    // otherwise the line's Lot becomes a new entry. Every loader below aggregates
                    // the same way.
                    if (productaArray[outResult.getInt(1)].invoiceArray.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].invoiceArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].invoiceArray.add(lToAdd);
                    }

                }
            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }
    
    /**
     * Linear search by product id and lot code only, with depot not part of the key; returns the
     * first match, or -1 when there is none, including for an empty list.
     */
    int indexLotExist(LinkedList<Lot> listTocheck,Lot l){
    
    for(int i=0;i<listTocheck.size();i++){
    Lot LTocheck=listTocheck.get(i);
    
  if(LTocheck.ID_PRODUCT==l.ID_PRODUCT && LTocheck.CODE_LOT.equals(l.CODE_LOT))return i;
    
    }
    return -1;
    
    }

    /**
     * Queries the cost prices of lots with this code joined to their delivery note, with sqlLimit
     * placed before the ordering by heure, and returns the last row's price read with getInt, so
     * any fraction is dropped; with no row or an SQL error it returns now unchanged.
     */
    double revientBefore(String sqlLimit, String code, double now) {
        try {

            String sql = "select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT='" + code + "' AND   BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON "
                    + "   " + sqlLimit + " order by heure   ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                now = outResult.getInt(1);

            }

        } catch (SQLException ex) {
            System.err.println("" + "revientBefore  " + ex);

        }
        return now;
    }

    /**
     * Groups digits by three with dots, then left-pads with underscores according to the original
     * length, fewer for longer numbers. Example: 1234567 has 7 characters, becomes 1.234.567 and
     * gets two underscores, __1.234.567; 5 becomes ________5. Nine or more characters get no
     * padding, and a minus sign counts as a character.
     */
    String setVirgule(int frw) {
        String setString = frw + "";
        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3, l);

        }

        if (l > 6 && l <= 9) {
            setString = setString.substring(0, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 9) {
            setString = setString.substring(0, l - 9) + "." + setString.substring(l - 9, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);

        }
        if (l < 2) {
            setString = "________" + setString;
        } else if (l < 3) {
            setString = "_______" + setString;
        } else if (l < 4) {
            setString = "______" + setString;
        } else if (l < 5) {
            setString = "_____" + setString;
        } else if (l < 6) {
            setString = "____" + setString;
        } else if (l < 7) {
            setString = "___" + setString;
        } else if (l < 8) {
            setString = "__" + setString;
        } else if (l < 9) {
            setString = "_" + setString;
        }

        return setString;
    }

    /**
     * Sums QTY_OUT per product id and lot code for exit documents in this pass's id range,
     * filtered on the depot when one is given.
     */
    public void setMvtOutArray(String depot) {
        String sql = "";
        if (!depot.equals("")) {

            sql = " select ID_PRODUCT,QTY_OUT,0,id_lots,bon_livraison,price,depot from APP.MVT_OUT WHERE "
                    + "ID_MVT_SORTIE >=" + minIdMvtOut + " and ID_MVT_SORTIE" + " <= " + maxIdMvtOut + " AND MVT_OUT.DEPOT = '" + depot + "'";
        } else {
            sql = " select  ID_PRODUCT,QTY_OUT,0,id_lots,bon_livraison,price,depot  from APP.MVT_OUT WHERE "
                    + "ID_MVT_SORTIE >=" + minIdMvtOut + " and ID_MVT_SORTIE" + " <= " + maxIdMvtOut;
        }
        System.out.println("VENTE NI :" + sql);
        try {

            outResult = s.executeQuery(sql);
            int i = 0;
            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].mvtOutArray, lToAdd);

                if (productaArray[outResult.getInt(1)].mvtOutArray.size() > 0 && indexExist != -1) {
                    productaArray[outResult.getInt(1)].mvtOutArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                } else {
                    productaArray[outResult.getInt(1)].mvtOutArray.add(lToAdd);
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Entry moves are read from lots whose delivery note contains ME, using the lot's QTY_START
     * rather than its live quantity. The document id is the note text after its first two
     * characters, e.g. ME42 gives 42, and only ids in minIdMvtIn..maxIdMvtIn are kept.
     */
    public void setMvtInArray(String depot) {

        String sql = "";

        // The depot filter is applied whenever a depot code is given.
        if (!depot.equals("")) {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE >= 0 and BON_LIVRAISON LIKE'%ME%' AND LOT.DEPOT = '" + depot + "'";

        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE >= 0 and BON_LIVRAISON LIKE'%ME%'";
        }

        System.out.println("MVTIN NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                int idMvtIn = -1;
                String bon_livraison = outResult.getString(5);
                try {
                    idMvtIn = Integer.parseInt(bon_livraison.substring(2, bon_livraison.length()));
                } catch (Exception e) {
                    // A note that does not parse keeps -1, which fails the range test whenever
                    // minIdMvtIn is 0 or more.
                    System.out.println("YAMENETSE ID:" + idMvtIn + "  " + e);
                }
                if (idMvtIn >= minIdMvtIn && idMvtIn <= maxIdMvtIn) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));

                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].mvtInArray, lToAdd);

                    if (productaArray[outResult.getInt(1)].mvtInArray.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].mvtInArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].mvtInArray.add(lToAdd);
                    }
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Reads transfers in the date window joined to their lots by delivery note, using each lot's
     * QTY_START. column is placed into the SQL text and picks the side: ORIGINE gives lots leaving
     * the depot (virementArrayOUT), LOT.DEPOT gives lots arriving there (virementArrayIN). Unlike
     * the other loaders it filters by heure directly, not by an id range.
     */
    public void setVirementArray(String depot, String column, String dateDebut, String dateFin) {

        String sql = " select ID_PRODUCT,QTY_START,0,id_lots,LOT.BON_LIVRAISON,PRIX_REVIENT,DEPOT," + column + " from BON_VIREMENT,LOT WHERE QTY_LIVE >="
                + " " + 0 + " and LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? and heure< ? AND " + column + " = ? ";
        System.out.println("VIREMENT NI :" + sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, dateDebut);
            ps.setString(2, dateFin);
            ps.setString(3, depot);

            outResult = ps.executeQuery();

            while (outResult.next()) {

                if (column.contains("ORIGINE")) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].virementArrayOUT, lToAdd);
                    if (productaArray[outResult.getInt(1)].virementArrayOUT.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].virementArrayOUT.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].virementArrayOUT.add(lToAdd);
                    }
                } else if (column.contains("LOT.DEPOT")) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    System.out.println("LOT TO ADD IRIMO:" + lToAdd);
                    System.out.println("outResult.getInt(1):" + productaArray[outResult.getInt(1)]);
                    System.out.println("LOT TO ADD IRIMO:" + productaArray[outResult.getInt(1)].virementArrayIN.size());
                    System.out.println("LOT TO ADD IRIMO:" + productaArray[outResult.getInt(1)].virementArrayIN);
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].virementArrayIN, lToAdd);

                    if (productaArray[outResult.getInt(1)].virementArrayIN.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].virementArrayIN.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].virementArrayIN.add(lToAdd);
                    }

                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Works like setMvtInArray for notes containing FAB: the id is the text after three
     * characters, e.g. FAB7 gives 7, only ids in minIdFab..maxIdFab are kept, and the lot's
     * QTY_START is used.
     */
    public void setFabricationArray(String depot) {
        String sql = "";

        // The depot filter is applied whenever a depot code is given, as in the other loaders.
        if (!depot.equals("")) {

            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE "
                    
                    + "  BON_LIVRAISON LIKE'%FAB%'" + "  AND LOT.DEPOT = '" + depot + "' ";

        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE "
                
                    + "BON_LIVRAISON LIKE'%FAB%'";
        }
        System.out.println("setFabricationArray NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {

                int idLivraison = -1;
                String bon_livraison = outResult.getString(5);
                try {

                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                } catch (Exception e) {
                    System.err.println("YAMENETSE ID:" + idLivraison + "  " + e);
                }
                // A note that does not parse keeps -1 and is skipped whenever minIdFab is 0 or
                // more.
                if (idLivraison >= minIdFab && idLivraison <= maxIdFab) {

                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));

                    System.out.println("Imp " + lToAdd);
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].fabricationArray, lToAdd);
                    if (productaArray[outResult.getInt(1)].fabricationArray.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].fabricationArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].fabricationArray.add(lToAdd);
                    }
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " setFabricationArray  " + ex);

        }

    }

    /**
     * Purchases are lots whose note contains BLA; the id is parsed after three characters and kept
     * only in minIdAchat..maxIdAchat, and the quantity is the lot's QTY_START.
     */
    public void setAchatArray2(String depot) {
        String sql = "";
        if (!depot.equals("")) {

            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE "
                    
                    + "  BON_LIVRAISON LIKE'%BLA%'" + "  AND LOT.DEPOT = '" + depot + "' ";

        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE "
                   
                    + "BON_LIVRAISON LIKE'%BLA%'";
        }
        System.out.println("VENTE NI :" + sql);
        try {

            outResult = s.executeQuery(sql);
            while (outResult.next()) {

                int idLivraison = -1;
                String bon_livraison = outResult.getString(5);
                try {

                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                } catch (Exception e) {
                    System.out.println("YAMENETSE ID:" + idLivraison + "  " + e);
                }
                // Purchase lots whose note id falls outside this pass's range are left out, even
                // if their stock is still live.
                if (idLivraison >= minIdAchat && idLivraison <= maxIdAchat) {

                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].achatArray, lToAdd);
                    if (productaArray[outResult.getInt(1)].achatArray.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].achatArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].achatArray.add(lToAdd);
                    }
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Returns tomorrow by the system clock as yyyy-MM-dd followed by 03:00:00, the strict upper
     * bound of the first pass; if formatting throws, a dialog is shown and only the time part is
     * returned.
     */
    public String getTomorowDate() {

        String convertedDate = "";
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {

            cal.add(Calendar.DATE, 1);

            convertedDate = dateFormat.format(cal.getTime());
            System.out.println("DATE FORMATED IS:" + convertedDate);
        } catch (Exception ex) {

            JOptionPane.showMessageDialog(null, "ERROR IN DATE PLEASE REPEAT DATE!");

            Logger.getLogger(SafariStock.class.getName()).
                    log(Level.SEVERE, null, ex);

        }

        // The bounds compare heure with this string, so anything dated today falls below tomorrow
        // 03:00:00 and is included.
        String tomorowDate=convertedDate + " " + "03:00:00";
       
        return tomorowDate;
    }

    /**
     * Loads today's live quantities (QTY_LIVE > 0) per product/lot, as the starting point of the
     * roll-back. The depot filter is used whenever a depot code is given.
     */
    public void setStockFinal(String depot) {
        String sql = "";
        if (!depot.equals("")) {
            sql = " select ID_PRODUCT,QTY_LIVE,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE > "
                    + "" + 0 + " AND LOT.DEPOT = '" + depot + "'";

        } else {
            sql = " select ID_PRODUCT,QTY_LIVE,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE > "
                    + "" + 0;
        }
        System.out.println("STOCKFINAL NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                // Per-product total kept beside the per-lot list, e.g. two lots of 4 and 6 give
                // 10.
                stockFinalArray[outResult.getInt(1)] = stockFinalArray[outResult.getInt(1)] + outResult.getInt(2);
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].stockFinalArray, lToAdd);
                if (productaArray[outResult.getInt(1)].stockFinalArray.size() > 0 && indexExist != -1) {
                    productaArray[outResult.getInt(1)].stockFinalArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                } else {
                    productaArray[outResult.getInt(1)].stockFinalArray.add(lToAdd);
                }
            }
        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Sums refunded quantity per product id and lot code for refunds in this pass's id range;
     * setStockInitial subtracts these as stock that came back in.
     */
    public void setRefundArray(String depot) {
        String sql = "";
        if (!depot.equals("")) {

            sql = " select LIST_ID_PRODUCT,QUANTITE,ID_REFUND,NUM_LOT,BON_LIVRAISON,PRICE,WAREHOUSE from APP.REFUND_LIST WHERE "
                    + "ID_REFUND >=" + minIdRefund + " and ID_REFUND" + " <= " + maxIdRefund + " AND REFUND_LIST.WAREHOUSE = '" + depot + "'";
        } else {
            sql = " select LIST_ID_PRODUCT,QUANTITE,ID_REFUND,NUM_LOT,BON_LIVRAISON,PRICE,WAREHOUSE from APP.REFUND_LIST WHERE "
                    + "ID_REFUND >=" + minIdRefund + " and ID_REFUND" + " <= " + maxIdRefund;
        }
        System.out.println("VENTE NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].refundArray, lToAdd);
                if (productaArray[outResult.getInt(1)].refundArray.size() > 0 && indexExist != -1) {
                    productaArray[outResult.getInt(1)].refundArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                } else {
                    productaArray[outResult.getInt(1)].refundArray.add(lToAdd);
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " refundinvoiceall  " + ex);

        }

    }

    /**
     * Sums delivered quantity for LIV invoices in this pass's id range, skipping lines whose
     * delivery note is ANNULE; the price column read here is PRIX_REVIENT.
     */
    public void setLivArray(String depot) {
        String sql = "";
        if (!depot.equals("")) {

            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE,LIV_ID_INVOICE,NUM_LOT,BON_LIVRAISON,PRIX_REVIENT,WAREHOUSE from APP.LIV_LIST WHERE "
                    + "LIV_ID_INVOICE >=" + minIdLiv + " and LIV_ID_INVOICE" + " <= " + maxIdLiv + " AND LIV_LIST.WAREHOUSE = '" + depot + "' AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        } else {
            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE,LIV_ID_INVOICE,NUM_LOT,BON_LIVRAISON,PRIX_REVIENT,WAREHOUSE " + " from APP.LIV_LIST WHERE "
                    + "LIV_ID_INVOICE >=" + minIdLiv + " and LIV_ID_INVOICE" + " <= " + maxIdLiv + " AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        }
        System.out.println("VENTE NI :" + sql);
        try {

            outResult = s.executeQuery(sql);

            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "", "", 0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].livArray, lToAdd);
                if (productaArray[outResult.getInt(1)].livArray.size() > 0 && indexExist != -1) {
                    productaArray[outResult.getInt(1)].livArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                } else {
                    productaArray[outResult.getInt(1)].livArray.add(lToAdd);
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " venteInvoiceAll  " + ex);

        }

    }

    /**
     * Appends sql as a WHERE clause and stores each product name at its id in an array of
     * maxIdProduct + 1 slots; ids not matched stay null, and on an error the array is returned as
     * far as it was filled. It uses the Statement passed in, and the result set is closed on exit.
     */
    String[] getAllProductALL(String sql, int maxIdProduct, Statement s) {
        String[] productsName = new String[maxIdProduct + 1];
        try {
            String sqlOk = "select  id_product,name_product from APP.PRODUCT " + sql + "  order by NAME_PRODUCT  ";

            System.out.println(sqlOk);
            try (ResultSet outResult = s.executeQuery(sqlOk)) {
                while (outResult.next()) {

                    productsName[outResult.getInt(1)] = outResult.getString(2);

                }
            }

        } catch (Throwable e) {
       System.err.println(e);
        }
        return productsName;
    }

}
