/*
 * Builds two per-lot stock reports for a depot, product family and price type chosen through
 * dialogs, and shows each in its own table window. Live lot quantities are loaded as the closing
 * stock of a first report, which runs from the end date to tomorrow. Its opening stock is then
 * handed over as the closing stock of a second report for the requested period. Each report is
 * drawn by displayReport, with product names looked up by ID.
 */
package cmd.ImportCmd;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class GeneralCugusaLot {

    public GeneralCugusaLot(String connectionURL, String startDate, String endDate, DbHandler db) {

        String dateDebutEND = endDate;
        String dateFinEND = GeneralReportByLot.getTomorowDate();

        // Cancelling the depot dialog ends the constructor before any report is built.
        Depot d = (Depot) JOptionPane.showInputDialog(null, "Faites votre choix ", " Depot", JOptionPane.QUESTION_MESSAGE, null, db.getDepotALL(), "");
        if (d == null) {
            return;
        }
        String depot = d.CODE_DEPOT;
        System.out.println("DEPOT HARIMO:" + depot);
        String FAMILLE = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", " FAMILLE", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getFamilleALL(db.stat2).toArray(), "");
        String IBICIRO = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", "PRICE TO DISPLAY", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRIX ACHAT", "PRIX VENTE"}, "");
        System.out.println("IBICIRO HARIMO:" + IBICIRO);
        // Cancelling the price dialog stops here. Choosing PRIX VENTE replaces the choice with a
        // tarif picked in a further dialog, so IBICIRO reaches startProcessing as either PRIX
        // ACHAT or a tarif value.
        if (IBICIRO == null) {
            return;
        }
        if (IBICIRO.contains("PRIX VENTE")) {
            IBICIRO = (String) JOptionPane.showInputDialog(null, "Faites votre choix ", " TARIF", JOptionPane.QUESTION_MESSAGE, null, DbHandler.getTarif(db.stat2).toArray(), "");

        }
        // closing stock report, from the end date up to tomorrow
        GeneralReportByLot END = new GeneralReportByLot(connectionURL, db);
        // The closing-stock lists are filled with today's live quantities before startProcessing
        // runs, so this report starts from what is in stock now.
        setStockFinal(depot, db.stat, END.productaArray);
        END.startProcessing(dateDebutEND, dateFinEND, depot, FAMILLE, IBICIRO);
        displayReport(FAMILLE, " IYANYUMA ", END.lotToPrint, END.maxIdProduct,db.stat);

        // report for the requested period
        GeneralReportByLot iyobatse = new GeneralReportByLot(connectionURL, db);
        // The first report's opening stock becomes this report's closing stock, so this report can
        // only be built after the first has been processed.
        transfertFinalTOStartStock(END.productaArray, iyobatse.productaArray);
        iyobatse.startProcessing(startDate, endDate, depot, FAMILLE, IBICIRO);
        displayReport(FAMILLE, " IBANZA ", iyobatse.lotToPrint, iyobatse.maxIdProduct,db.stat);
    }

    /**
     * Copies by index, so productaArrayinit needs at least as many entries as productaArrayEnd.
     * Only the list reference is assigned, so both reports then hold the same list object.
     */
    private void transfertFinalTOStartStock(Product[] productaArrayEnd, Product[] productaArrayinit) {
        for (int i = 0; i < productaArrayEnd.length; i++) {
            productaArrayinit[i].stockFinalArray = productaArrayEnd[i].stockInitialArray;
        }
    }

    /**
     * Puts every lot with QTY_LIVE above zero into the closing-stock list of the product whose
     * array slot matches its ID_PRODUCT, so the array must be longer than the largest product ID.
     * An SQLException is printed, and any lots already added stay.
     */
    private void setStockFinal(String depot, Statement s, Product[] productaArray) {
        String sql;
        
        // The depot filter applies unless the depot is "ALL", as in GeneralReportByLot's other
        // columns; then lots from every depot are counted together.
        if (!depot.equals("ALL")) {
            // Single quotes in the depot code are doubled so that it stays one SQL string literal.
            sql = " select ID_PRODUCT,QTY_LIVE,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT "
                    + "WHERE QTY_LIVE > 0 AND LOT.DEPOT = '" + String.valueOf(depot).replace("'", "''") + "'";
        }
        else{
            sql = " select ID_PRODUCT,QTY_LIVE,0,ID_LOTS,BON_LIVRAISON,PRIX_REVIENT,DEPOT from APP.LOT "
                + "WHERE QTY_LIVE > 0 ";
        }
        System.out.println("STOCKFINAL NI :" + sql);
        try  {
                ResultSet outResult = s.executeQuery(sql);
                while (outResult.next()) {
                    Lot lToAdd = new Lot(outResult.getInt(1), "", outResult.getString(4), 0, "",
                            "", 0.0, outResult.getInt(2), outResult.getDouble(6), outResult.getString(5), "", outResult.getString(7));
                    //include the lot
                    int indexExist = GeneralReportByLot.indexLotExist(productaArray[outResult.getInt(1)].stockFinalArray, lToAdd);
                    // When indexLotExist reports a match, quantities are summed instead of adding
                    // a second entry: rows of 3 and 4 for the same lot give one entry of 7.
                    if (productaArray[outResult.getInt(1)].stockFinalArray.size() > 0 && indexExist != -1) {
                        productaArray[outResult.getInt(1)].stockFinalArray.get(indexExist).QTY_LIVE += lToAdd.QTY_LIVE;
                    } else {
                        productaArray[outResult.getInt(1)].stockFinalArray.add(lToAdd);
                    }

                }
            } catch (SQLException ex) {
                System.err.println(sql + " setStockFinal  " + ex);
            }
       
    }

    /**
     * Fetches product names for the chosen family, skipping SOMMEIL products, then fills a table
     * with one row per lot and opens it in a JT window. The window title is the given label
     * followed by a total.
     */
    private void displayReport(String famille, String dateDebut, LinkedList<Lot> lotToPrint, int maxIdProduct,Statement s) {
        double total = 0;
        String[] dat;
        if (!famille.equals("ALL")) {
            dat = getAllProductALL("WHERE STATUS != 'SOMMEIL' AND FAMILLE='" + famille.replace("'", "''") + "'", maxIdProduct,s);
        } else {
            dat = getAllProductALL(" WHERE STATUS != 'SOMMEIL' ", maxIdProduct,s);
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

        System.out.println("NGIYE KURI JTABLE" + lotToPrint.size());

        JTable jTable = new JTable();
        // Row 0 repeats the titles as a data row and lots fill rows 1 onward, hence the i - 1
        // offset. Each row has one slot more than there are titles.
        String[][] s1 = new String[lotToPrint.size() + 1][tit.size() + 1];
        double totalclosing;
        for (int i = 1; i < lotToPrint.size() + 1; i++) {
            Lot l = lotToPrint.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + l.ID_PRODUCT + "  " + new Date());
            }
            String[] sM = new String[tit.size() + 1];

            sM[0] = "" + l.ID_PRODUCT;
            // dat is indexed by product ID, so a product left out by status or family shows a null
            // name.
            sM[1] = dat[l.ID_PRODUCT];
            sM[2] = "" + l.CODE_LOT;
            sM[3] = "" + l.DATE_EXP;
            sM[4] = "" + l.PRIX_REVIENT;
            double fab = l.FABRIQUE;
            double end = l.QTY_FINAL;
            double vente = l.QTY_SOLD;
            double refund = l.QTY_REFUNDED;
            double liv = l.QTY_DERIVERED;
            double livraison = l.QTY_ACHETTE;
            double in = l.QTY_IN;
            double out = l.QTY_OUT;
            double virementIN = l.QTY_VIR_DEST;
            double virementOUT = l.QTY_VIR_ORIG;
            double debut = (l.QTY_START);
            // Closing value is cost price times closing quantity: a PRIX_REVIENT of 1.5 and a
            // QTY_FINAL of 4 give 6.0.
            totalclosing = (l.PRIX_REVIENT * l.QTY_FINAL);
            sM[5] = "" + (debut);

            // The title total values opening stock at PRICE, while the closing column uses
            // PRIX_REVIENT. For example, 10 units at 2.5 add 25.
            total += debut * l.PRICE;
            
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

            s1[i] = sM;
        }
        //titre
        String[] sM2 = new String[tit.size() + 1];

        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
        }
        s1[0] = sM2;
        jTable.setModel(new DefaultTableModel(
                s1,
                tit.toArray()));

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Column 1 holds the designation, so it is widened after the auto-resize mode is set.
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);

        jTable.doLayout();
        jTable.validate();
        // The total is cut to an int for the title, so 25.9 is shown as 25.
        new JT(jTable, dateDebut + "  TOTAL " + (int) total);

    }

    /**
     * Returns names in an array indexed by product ID, sized maxIdProduct + 1. The sql argument is
     * appended as the WHERE clause. Because names are placed by ID, the ORDER BY does not change
     * the result.
     */
    String[] getAllProductALL(String sql, int maxIdProduct,Statement s) {
        String[] productsName = new String[(maxIdProduct + 1)];
        try {
            String sqlOk = "select  id_product,name_product from APP.PRODUCT " + sql + "  order by NAME_PRODUCT  ";
            System.out.println(sqlOk);
            try ( ResultSet outResult = s.executeQuery(sqlOk)) {
                while (outResult.next()) {
                    // A product ID above maxIdProduct throws here. That error is caught below, and
                    // the array is returned holding only the names read so far.
                    productsName[outResult.getInt(1)] = outResult.getString(2);                    
                }
            }
        } catch (Throwable e) {
            // Any Throwable is printed and swallowed. Slots that were never filled stay null.
            System.err.println(e);
        }
        return productsName;
    }
}
