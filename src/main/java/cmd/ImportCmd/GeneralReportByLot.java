/*
 * Builds a per-lot stock movement report for one date window and depot. Construction opens a JDBC
 * connection, loads every lot through the handler and allocates one Product slot per product id.
 * startProcessing then finds the lowest and highest id of each document table inside the window
 * and fills each product's movement lists from the matching line tables, merging rows that share
 * product id and lot code. It finally folds those lists into lotToPrint, one entry per product and
 * lot, working each starting quantity back from the movements. The constructor must run before
 * startProcessing, and the id bounds must be set before any list is filled; the query methods
 * share conn, s and outResult.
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
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class GeneralReportByLot {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    /**
     * Shared by every query method, so each query replaces the previous result set; a method's
     * loop must finish before another query runs.
     */
    ResultSet outResult;
    Connection conn = null;
    /**
     * Plain statement created in read and used only by the one-argument getMaxMinId, which takes
     * unparameterised SQL.
     */
    Statement s;
    PreparedStatement psInsert;
    Data[] data = new Data[10000];
    DbHandler db;
    /**
     * Source of the lots the report covers; the final merge loop walks it in order and skips
     * repeated product/lot pairs.
     */
    LinkedList<Lot> listOfAllLot;
    /**
     * Indexed directly by product id, so it holds ids 0 to maxIdProduct; every product id read by
     * the fill methods must fall inside that range.
     */
    Product[] productaArray;
    /**
     * Indexed by invoice id; true marks an invoice inside the date window whose status is neither
     * of the two LIV statuses.
     */
    boolean[] invoiceArrayNotLIV;
    int maxIdProduct;
    /**
     * Each min/max pair bounds the ids of one document table whose heure lies strictly inside the
     * window; the fill methods use them as id ranges on the matching line tables.
     */
    int maxIdInvoice, minIdInvoice;
    int maxIdLiv, minIdLiv;
    int maxIdRefund, minIdRefund;
    int maxIdMvtOut, minIdMvtOut;
    int maxIdMvtIn, minIdMvtIn;
    int maxIdAchat, minIdAchat;
    int maxIdFab, minIdFab;
    /**
     * Report output: one Lot per product id and lot code, built by setLotToPrint with its start,
     * final and per-movement quantities.
     */
    LinkedList<Lot> lotToPrint = new LinkedList<>();

    /**
     * read must come first because generalReport queries through the statement that read creates.
     */
    GeneralReportByLot(String connectionURL, DbHandler db) {
        this.db = db;
        this.connectionURL = connectionURL;
        read();
        generalReport();
    }

    /**
     * The password from Main is appended to the URL, and the schema is set to APP so unqualified
     * table names resolve there. A failure is only printed, leaving conn and s null.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(connectionURL + "  success");
        } catch (Throwable e) {

            System.err.println(e + " echec Read " + connectionURL);

        }

    }

    /**
     * Only the product count is needed here; the per-window bounds wait until startProcessing gets
     * its dates.
     */
    private void generalReport() {
        listOfAllLot = db.getLotTable();
        maxIdProduct = getMaxMinId("select max(ID_PRODUCT) from APP.PRODUCT");
        System.out.println("SIZE IZANYE listOfAllLot:" + listOfAllLot.size());

        instantiateProduct();

    }

    /**
     * Returns the first column of the last row read, as an int. With no rows, or with SQL NULL
     * (which getInt reads as 0), the result is 0, so an empty table yields 0. Errors are logged
     * through Db.insertError and printed, and 0 is returned.
     */
    public int getMaxMinId(String sql) {
        int id = 0;
        try {
            outResult = s.executeQuery(sql);
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            System.out.println(" MAXMIN: " + id + " " + sql);
            outResult.close();
        } catch (Throwable e) {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);

        }

        return id;

    }

    /**
     * Binds the two strings as the lower and upper bound of the window; both comparisons in the
     * callers' SQL are strict, so rows stamped exactly at either bound are excluded.
     */
    private int getMaxMinId(String sql, String hera, String kugeza) {
        int id = 0;
        try {
            PreparedStatement psQuery = conn.prepareStatement(sql);
            psQuery.setString(1, hera);
            psQuery.setString(2, kugeza);
            outResult = psQuery.executeQuery();
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            System.out.println(" MAXMIN: " + id + " " + sql);
            outResult.close();
        } catch (Throwable e) {
            Db.insertError(conn, "" + e, " p product");
            System.out.println(" . .fab. exception thrown:" + e);

        }

        return id;

    }

    /**
     * Every slot gets a blank Product carrying its own index as id. For example, maxIdProduct 250
     * gives 251 slots, ids 0 to 250, so each product id can index this array directly.
     */
    public void instantiateProduct() {
        productaArray = new Product[maxIdProduct + 1];
        for (int i = 0; i < productaArray.length; i++) {
            productaArray[i] = new Product(i, 0, 0, 0, 0, 0, 0, 0.0, "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "", "", "", "", "", "", "", 0, "NA");
        }
    }

    /**
     * All bounds are computed first because each fill method reads them. The flag array is then
     * built and sized from the invoice maximum, and only after that are the lists filled and
     * merged.
     */
    public void startProcessing(String dateDebut, String dateFin, String depot, String famille, String igiciro) {
        System.out.println("START PROCESSING RUNNING");
        maxIdInvoice = getMaxMinId("select max(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdInvoice = getMaxMinId("select min(ID_INVOICE) from APP.INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdLiv = getMaxMinId("select max(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdLiv = getMaxMinId("select min(LIV_ID_INVOICE) from APP.LIV_INVOICE WHERE heure > ? and heure < ?", dateDebut, dateFin);

        maxIdRefund = getMaxMinId("select max(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdRefund = getMaxMinId("select min(ID_REFUND) from APP.REFUND WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdMvtOut = getMaxMinId("select max(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdMvtOut = getMaxMinId("select min(ID_MVT_SORTIE) from APP.BON_MVT_SORTIE WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdMvtIn = getMaxMinId("select max(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdMvtIn = getMaxMinId("select min(ID_MVT_IN) from APP.BON_MVT_IN WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdAchat = getMaxMinId("select max(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdAchat = getMaxMinId("select min(ID_BON_LIVRAISON) from APP.BON_LIVRAISON WHERE heure > ? and heure < ?", dateDebut, dateFin);
        maxIdFab = getMaxMinId("select max(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        minIdFab = getMaxMinId("select min(ID_BON_FABRICATION) from APP.BON_FABRICATION WHERE heure > ? and heure < ?", dateDebut, dateFin);
        System.out.println("MAXID PRODUCT:" + maxIdProduct);
        
        
        // Every id that setInvoiceArrayNOTLIV stores comes from the same window used for
        // maxIdInvoice, so it never exceeds the array's last index.
        invoiceArrayNotLIV = new boolean[maxIdInvoice+1];
        setInvoiceArrayNOTLIV(dateDebut, dateFin);
        
        // Invoice lines must be read after the flags are set, since only flagged invoices count as
        // sales.
        setInvoiceArray(depot);
        setMvtOutArray(depot);
        // Incoming movements and both transfer directions are filled only when a single depot is
        // named.
        if (!depot.equals("ALL")) {
            setMvtInArray(depot);
            // ORIGINE selects transfers leaving this depot, which fill virementArrayOUT; LOT.DEPOT
            // selects lots received here, which fill virementArrayIN.
            setVirementArray(depot, "ORIGINE", dateDebut, dateFin);
            setVirementArray(depot, "LOT.DEPOT", dateDebut, dateFin);
        }

        setRefundArray(depot);
        setLivArray(depot);
        setAchatArray(depot);
        setFabricationArray(depot);

        // Diagnostic pass that prints the final-stock entries of each listed lot's product; it
        // changes no state.
        for (int i = 0; i < listOfAllLot.size(); i++) {
            int idproductIndex = listOfAllLot.get(i).ID_PRODUCT;
            System.out.println(" idproductIndex " + idproductIndex);
            for (int j = 0; j < productaArray[idproductIndex].stockFinalArray.size(); j++) {
                Lot loo = productaArray[idproductIndex].stockFinalArray.get(j);

                System.out.println(" loo " + loo);
            }
        }
        System.out.println(" LIST OF ALL LOT IRIMO:" + listOfAllLot.size());

        // Each product/lot pair is merged once. With entries at 3 and 7 both for product 12 and
        // lot A1, indexLotExist returns 3 when i is 7, so the repeat is skipped.
        for (int i = 0; i < listOfAllLot.size(); i++) {
            int idproductIndex = listOfAllLot.get(i).ID_PRODUCT;
            if (indexLotExist(listOfAllLot, listOfAllLot.get(i)) != i) {
                continue;
            }
            // Final stock comes first so that, when present, it creates the report entry; each
            // later call then adjusts QTY_START on that same entry.
            setLotToPrint(productaArray[idproductIndex].stockFinalArray, listOfAllLot.get(i), "stockFinalArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].mvtOutArray, listOfAllLot.get(i), "mvtOutArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].livArray, listOfAllLot.get(i), "livArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].invoiceArray, listOfAllLot.get(i), "invoiceArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].achatArray, listOfAllLot.get(i), "achatArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].virementArrayIN, listOfAllLot.get(i), "virementArrayIN", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].virementArrayOUT, listOfAllLot.get(i), "virementArrayOut", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].refundArray, listOfAllLot.get(i), "refundArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].mvtInArray, listOfAllLot.get(i), "mvtInArray", idproductIndex);
            setLotToPrint(productaArray[idproductIndex].fabricationArray, listOfAllLot.get(i), "fabricationArrayOut", idproductIndex);
        }

    }

    // Outgoing movements add to the starting quantity, incoming ones subtract from it.
    void setLotToPrint(LinkedList<Lot> listLotToCheck, Lot lot, String whichArray, int idproductIndex) {
        int indexLotPrint = 0;
        for (int i = 0; i < listLotToCheck.size(); i++) {
            if (listLotToCheck.get(i).ID_PRODUCT == lot.ID_PRODUCT && listLotToCheck.get(i).CODE_LOT.equals(lot.CODE_LOT)) {
                // Looks the lot up in the report, not in the source list, so every movement type
                // for the same pair lands on one entry.
                indexLotPrint = indexLotExist(lotToPrint, lot);
                if (indexLotPrint != -1) {

                    switch (whichArray) {
                        case "stockFinalArray":
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_FINAL = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "mvtOutArray":
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_OUT = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "livArray":
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_DERIVERED = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "invoiceArray":
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_SOLD = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "achatArray":
                            lotToPrint.get(indexLotPrint).QTY_START -= listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_ACHETTE = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "virementArrayIN":
                            lotToPrint.get(indexLotPrint).QTY_START -= listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_VIR_DEST = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "refundArray":
                            lotToPrint.get(indexLotPrint).QTY_START -= listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_REFUNDED = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "mvtInArray":
                            lotToPrint.get(indexLotPrint).QTY_START -= listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_IN = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "virementArrayOut":
                            lotToPrint.get(indexLotPrint).QTY_START += listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).QTY_VIR_ORIG = listLotToCheck.get(i).QTY_LIVE;
                            break;
                        case "fabricationArrayOut":
                            lotToPrint.get(indexLotPrint).QTY_START -= listLotToCheck.get(i).QTY_LIVE;
                            lotToPrint.get(indexLotPrint).FABRIQUE = listLotToCheck.get(i).QTY_LIVE;
                            break;                        
                        default:
                            productaArray[idproductIndex].stockInitialArray.add(lotToPrint.get(indexLotPrint));
                            break;
                    }
                } else {
                    // Each new Lot gets the movement quantity in the position of its own column,
                    // with every other quantity set to zero; its QTY_START is set below.
                    switch (whichArray) {
                        // Constructor positions by case: sixth is final stock, seventh purchases,
                        // eighth sales, ninth refunds, tenth deliveries, eleventh transfers in,
                        // twelfth transfers out, thirteenth incoming movements, fourteenth
                        // outgoing movements, sixteenth cost price and seventeenth fabrication.
                        case "stockFinalArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "mvtOutArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, 0, 0, 0, 0,
                                    listLotToCheck.get(i).QTY_LIVE, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "livArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "invoiceArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "achatArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "virementArrayIN":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;

                        case "refundArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "mvtInArray":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, 0, 0, 0, listLotToCheck.get(i).QTY_LIVE,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;

                        case "virementArrayOut":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, 0, 0, listLotToCheck.get(i).QTY_LIVE, 0,
                                    0, 0, lot.PRIX_REVIENT, 0));
                            break;
                        case "fabricationArrayOut":
                            lotToPrint.add(new Lot(lot.ID_PRODUCT, "", lot.CODE_LOT, lot.DATE_EXP, lot.BON_LIVRAISON,
                                    0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, lot.PRIX_REVIENT, listLotToCheck.get(i).QTY_LIVE));
                            break;                        
                        default:
                            productaArray[idproductIndex].stockInitialArray.add(lotToPrint.get(0));
                            break;
                    }
                    // The new entry's start quantity moves as on the path above: the final stock and
                    // outgoing lists add to it, incoming lists subtract from it.
                    boolean adds = whichArray.matches("stockFinalArray|mvtOutArray|livArray|invoiceArray|virementArrayOut");
                    // matches tests the whole name, so only these five exact strings add. A refund
                    // of 10 that creates the entry gives a start of −10.
                    lotToPrint.getLast().QTY_START = adds ? listLotToCheck.get(i).QTY_LIVE : -listLotToCheck.get(i).QTY_LIVE;
                }
            }
        }
    }

    /**
     * Invoices carrying one of the two LIV statuses stay false, so setInvoiceArray skips their
     * lines.
     */
    public void setInvoiceArrayNOTLIV(String hera, String kugeza) {
        String sqlOut = "select ID_INVOICE from APP.INVOICE  WHERE    STATUS !='LIV PAYE' AND  STATUS !='LIV A PAYER' and   heure > ? and heure < ?  ";

        try {

            PreparedStatement psQuery = conn.prepareStatement(sqlOut);
            psQuery.setString(1, hera);
            psQuery.setString(2, kugeza);
            outResult = psQuery.executeQuery();
            System.out.println("NOT LIV IS:" + sqlOut);
            while (outResult.next()) {
                // Marks the invoice id, which the query's window bounds keep within the array's
                // size.
                invoiceArrayNotLIV[outResult.getInt(1)] = true;
                System.out.println("ERROR IS SIZE:" + outResult.getInt(1));
            }

        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Reads invoice lines by id range, with the bounds written into the SQL and only the depot
     * bound as a parameter. The flag check also drops ids inside the range whose invoice falls
     * outside the window. Lines for the same product and lot are merged: lines of 3 and 5 for
     * product 12, lot A1, leave one entry with 8.
     */
    public void setInvoiceArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {
            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice,num_lot,bon_livraison,price,warehouse from APP.LIST WHERE ID_INVOICE >=" + minIdInvoice + " and ID_INVOICE <=" + maxIdInvoice + " AND APP.LIST.WAREHOUSE = ? ";
        } else {
            sql = " select LIST_ID_PRODUCT,QUANTITE,id_invoice,num_lot,bon_livraison,price,warehouse from APP.LIST WHERE ID_INVOICE >=" + minIdInvoice + " and ID_INVOICE <=" + maxIdInvoice;
        }
        System.out.println("setInvoiceArray NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                System.out.println("invoiceArrayNotLIV:" +outResult.getInt(3)+" "+invoiceArrayNotLIV[outResult.getInt(3)]);
                // Column 3 is the invoice id, which the id range keeps within the flag array.
                if(invoiceArrayNotLIV[outResult.getInt(3)]){
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                        "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].invoiceArray, lToAdd);
                System.out.println("INVOICE ARRAY SIZE:" + productaArray[outResult.getInt(1)].invoiceArray.size());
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
     * Linear scan returning the first index whose product id and lot code both match, or −1 when
     * none does. Every list lookup in this class goes through it, so building a list costs time
     * that grows with the square of its size. Lot codes are compared with equals on the list
     * entry's code.
     */
    public static int indexLotExist(LinkedList<Lot> listTocheck, Lot l) {
        int index = -1;
        for (int i = 0; i < listTocheck.size(); i++) {
            Lot LTocheck = listTocheck.get(i);

            if (LTocheck.ID_PRODUCT == l.ID_PRODUCT && LTocheck.CODE_LOT.equals(l.CODE_LOT)) {
                index = i;
                return index;
            }
        }
        return index;
    }

    /**
     * Returns the cost price of the last matching row in heure order, or the given value unchanged
     * when nothing matches or the query fails. sqlLimit is inserted verbatim between the join
     * condition and the ordering, so it must be empty or begin with a connective such as AND.
     */
    double revientBefore(String sqlLimit, String code, double now) {
        try {
            String sql = "select PRIX_REVIENT from APP.BON_LIVRAISON,APP.LOT  WHERE CODE_LOT=? AND   "
                    + "BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON    " + sqlLimit
                    + " order by heure   ";
            System.out.println(sql);
            PreparedStatement psQuery = conn.prepareStatement(sql);
            psQuery.setString(1, code);
            outResult = psQuery.executeQuery();
            while (outResult.next()) {

                now = outResult.getInt(1);

            }
        } catch (SQLException ex) {
            System.err.println("revientBefore  " + ex);

        }
        return now;
    }

    /**
     * Reads outgoing movement lines whose movement id lies in the window's range, optionally for
     * one depot, and merges them per product and lot into mvtOutArray.
     */
    public void setMvtOutArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {

            // The literal 0 keeps the third column in the same place as in the other line queries,
            // so the shared Lot construction reads the same positions.
            sql = " select ID_PRODUCT,QTY_OUT,0,id_lots,bon_livraison,price,depot from APP.MVT_OUT WHERE ID_MVT_SORTIE >=" + minIdMvtOut + " and ID_MVT_SORTIE <= " + maxIdMvtOut + " AND MVT_OUT.DEPOT = ?";
        } else {
            sql = " select  ID_PRODUCT,QTY_OUT,0,id_lots,bon_livraison,price,depot  from APP.MVT_OUT WHERE ID_MVT_SORTIE >=" + minIdMvtOut + " and ID_MVT_SORTIE <= " + maxIdMvtOut;
        }
        System.out.println("setMvtOutArray NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();
            int i = 0;

            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                        "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                int indexExist = indexLotExist(productaArray[outResult.getInt(1)].mvtOutArray, lToAdd);
                if (productaArray[outResult.getInt(1)].mvtOutArray.size() > 0 && indexExist != -1) {

                    productaArray[outResult.getInt(1)].mvtOutArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                } else {
                    productaArray[outResult.getInt(1)].mvtOutArray.add(lToAdd);

                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " setMvtOutArray  " + ex);
        }
    }

    /**
     * Receipts are lots whose delivery note contains ME and whose live quantity is not negative;
     * each contributes its starting quantity. Time is checked through the id encoded in the note,
     * against the range of BON_MVT_IN ids in the window.
     */
    public void setMvtInArray(String depot
    ) {
        String sql;
        // The depot filter, and so the bound parameter, is applied unless the depot is "ALL", as
        // in the other columns.
        if (!depot.equals("ALL")) {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE >= 0 and BON_LIVRAISON LIKE'%ME%' AND LOT.DEPOT = ?";
        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE QTY_LIVE >= 0 and BON_LIVRAISON LIKE'%ME%'";
        }
        System.out.println("MVTIN NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                // the movement id follows the two-character prefix of the delivery note
                int idMvtIn = -1;
                String bon_livraison = outResult.getString(5);
                try {

                    // A note such as ME57 gives 57. If ME sits anywhere but the start, or the rest
                    // isn't numeric, parsing fails and the id stays −1, which falls outside any
                    // range whose minimum is zero or more.
                    idMvtIn = Integer.parseInt(bon_livraison.substring(2, bon_livraison.length()));
                } catch (Exception e) {
                    System.out.println("YAMENETSE ID:" + idMvtIn + "  " + e);

                }
                if (idMvtIn >= minIdMvtIn && idMvtIn <= maxIdMvtIn) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].mvtInArray, lToAdd);
                    if (productaArray[outResult.getInt(1)].mvtInArray.size() > 0 && indexExist != -1) {

                        productaArray[outResult.getInt(1)].mvtInArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].mvtInArray.add(lToAdd);

                    }
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " setMvtInArray  " + ex);
        }
    }

    /**
     * Joins transfer notes to their lots and filters on heure directly, so no id range is used
     * here. The column name is written into the SQL, and the depot, start date and end date are
     * bound in that order. Each lot contributes its starting quantity.
     */
    public void setVirementArray(String depot, String column, String dateDebut, String dateFin
    ) {
        String sql;

        sql = " select ID_PRODUCT,QTY_START,0,id_lots,LOT.BON_LIVRAISON,PRIX_REVIENT,DEPOT," + column + " from BON_VIREMENT,LOT WHERE QTY_LIVE >= 0 and LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? and heure< ? AND " + column + " = ? ";

        System.out.println("VIREMENT NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            psQuery.setString(1, dateDebut);
            psQuery.setString(2, dateFin);
            psQuery.setString(3, depot);
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                // LOT.DEPOT does not contain ORIGINE, so each call fills exactly one of the two
                // lists.
                if (column.contains("ORIGINE")) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].virementArrayOUT, lToAdd);
                    if (productaArray[outResult.getInt(1)].virementArrayOUT.size() > 0 && indexExist != -1) {

                        productaArray[outResult.getInt(1)].virementArrayOUT.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].virementArrayOUT.add(lToAdd);

                    }
                } else if (column.contains("LOT.DEPOT")) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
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
            System.err.println(sql + " setVirementArray  " + ex);
        }
    }
    /**
     * Fabricated lots are those whose delivery note contains FAB; each contributes its starting
     * quantity when the number after the prefix lies in the fabrication id range of the window.
     */
    public void setFabricationArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {        
        sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE    BON_LIVRAISON LIKE'%FAB%'  AND LOT.DEPOT = ? ";
        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE  BON_LIVRAISON LIKE'%FAB%'";
        }
        System.out.println("setFabricationArray NI :" + sql);

        try {
            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                // the fabrication id follows the three-character prefix of the delivery note
                int idLivraison = -1;
                String bon_livraison = outResult.getString(5);
                try {

                    // A note such as FAB12 gives 12; a failed parse leaves −1, which the range
                    // check below rejects when the minimum is zero or more.
                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                } catch (Exception e) {
                    System.err.println("YAMENETSE ID:" + idLivraison + "  " + e);

                }
                if (idLivraison >= minIdFab && idLivraison <= maxIdFab) {

                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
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
     * Purchases are lots whose delivery note contains BLA; each contributes its starting quantity
     * when the number after that prefix lies within the ids of the delivery notes dated inside the
     * window.
     */
    public void setAchatArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {
        sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE    BON_LIVRAISON LIKE'%BLA%'  AND LOT.DEPOT = ? ";
        } else {
            sql = " select ID_PRODUCT,QTY_START,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT WHERE  BON_LIVRAISON LIKE'%BLA%'";
        }
        System.out.println("setAchatArray NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                // Same prefix rule as for fabrication: a note such as BLA305 gives 305, and an
                // unparsable note keeps −1.
                int idLivraison = -1;
                String bon_livraison = outResult.getString(5);
                try {

                    idLivraison = Integer.parseInt(bon_livraison.substring(3, bon_livraison.length()));
                } catch (Exception e) {
                    System.err.println("YAMENETSE ID:" + idLivraison + "  " + e);

                }
                if (idLivraison >= minIdAchat && idLivraison <= maxIdAchat) {

                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    int indexExist = indexLotExist(productaArray[outResult.getInt(1)].achatArray, lToAdd);
                    if (productaArray[outResult.getInt(1)].achatArray.size() > 0 && indexExist != -1) {

                        productaArray[outResult.getInt(1)].achatArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].achatArray.add(lToAdd);

                    }
                }

            }

        } catch (SQLException ex) {
            System.err.println(sql + " setAchatArray  " + ex);
        }
    }

    /**
     * Adds one day to the current date, formats it as year-month-day and appends 03:00:00. If
     * formatting throws, a dialog is shown and only the time part is returned.
     */
    public static String getTomorowDate() {

        String convertedDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.add(Calendar.DATE, 1);
            convertedDate = dateFormat.format(cal.getTime());
            System.out.println("DATE FORMATED IS:" + convertedDate);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "ERROR IN DATE PLEASE REPEAT DATE!");
            Logger.getLogger(SafariStock.class.getName()).log(Level.SEVERE, null, ex);
        }
        String tomorowDate = convertedDate + " 03:00:00";
        return tomorowDate;
    }

    /**
     * Reads refund lines by refund id range, optionally for one warehouse, and merges them per
     * product and lot; the merge later subtracts them from the start.
     */
    public void setRefundArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {
            sql = " select LIST_ID_PRODUCT,QUANTITE,ID_REFUND,NUM_LOT,BON_LIVRAISON,PRICE,WAREHOUSE from APP.REFUND_LIST WHERE ID_REFUND >=" + minIdRefund + " and ID_REFUND <= " + maxIdRefund + " AND REFUND_LIST.WAREHOUSE = ?";
        } else {
            sql = " select LIST_ID_PRODUCT,QUANTITE,ID_REFUND,NUM_LOT,BON_LIVRAISON,PRICE,WAREHOUSE from APP.REFUND_LIST WHERE ID_REFUND >=" + minIdRefund + " and ID_REFUND <= " + maxIdRefund;
        }
        System.out.println("setRefundArray NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                        "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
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
     * Reads delivery lines by delivery invoice id range and skips lines whose note is ANNULE. The
     * sixth column here is the cost price rather than a sale price; the lines are merged per
     * product and lot.
     */
    public void setLivArray(String depot
    ) {
        String sql;
        if (!depot.equals("ALL")) {
            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE,LIV_ID_INVOICE,NUM_LOT,BON_LIVRAISON,PRIX_REVIENT,WAREHOUSE from APP.LIV_LIST WHERE LIV_ID_INVOICE >=" + minIdLiv + " and LIV_ID_INVOICE <= " + maxIdLiv + " AND LIV_LIST.WAREHOUSE = ? AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        } else {
            sql = " select LIV_LIST_ID_PRODUCT,QUANTITE,LIV_ID_INVOICE,NUM_LOT,BON_LIVRAISON,PRIX_REVIENT,WAREHOUSE  from APP.LIV_LIST WHERE LIV_ID_INVOICE >=" + minIdLiv + " and LIV_ID_INVOICE <= " + maxIdLiv + " AND  LIV_LIST.BON_LIVRAISON!='ANNULE'  ";
        }
        System.out.println("setLivArray NI :" + sql);

        try {

            PreparedStatement psQuery = conn.prepareStatement(sql);
            if (!depot.equals("ALL")) {
                psQuery.setString(1, depot);
            }
            outResult = psQuery.executeQuery();

            while (outResult.next()) {
                Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                        "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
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

}
