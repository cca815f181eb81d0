/*
 * Connects to a Derby network database and wraps the queries a mobile stock-scanning client needs:
 * loading employees and products, listing sales and delivery invoices not yet scanned, marking
 * them scanned, and replacing depot stock with counted quantities. Every method shares one
 * Connection, one Statement `s` and the result-set field `outResult`, so the constructor must
 * connect first and each method must finish reading before another query runs. getName and
 * check_db read the list that emp() fills, so emp() must run before them. Nearly every failure is
 * caught and passed to insertError, which logs it to APP.ERROR and shows a dialog, after which the
 * method returns its default value. doFinishScan is the main write path; it calls izirimo,
 * getLotOut, updateLot, dofinishMvt_out and insertLot in turn.
 */
package cmd.Mobile;

import cmd.ImportCmd.MainWDS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbMobile {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName = "";
    String server;
    String connectionURL;
    /**
     * Shared by every reading method, so a method that queries while another is still reading
     * would replace the other's results.
     */
    ResultSet outResult, outResult1;
    Connection conn = null;
    /**
     * The single Statement made in read(); plain queries run through it, and a new query on it
     * closes any ResultSet it returned before.
     */
    Statement s;
    /**
     * Replaced, not appended to, by doworkOther, getInvoice and getInvoiceLiv, each of which
     * returns this field; a list returned earlier stays as it was.
     */
    LinkedList<Product> allProduct;
    /**
     * Raw list of Employe, null until emp() has run.
     */
    LinkedList allEmploye;
    LinkedList<Lot> lot = new LinkedList();
    PreparedStatement psInsert, psInsert1;
    String datez, mois, observa, ip;
    LinkedList<String> controlInvoice;
    String delivery = "";
    LinkedList<Lot> lotList;

    DbMobile(String server, String dbName) {

        // The trailing semicolon lets read() append MainWDS.derbyPwd as further connection
        // attributes.
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        read();

    }

    /**
     * Opens the connection with the URL plus MainWDS.derbyPwd and creates the shared Statement. On
     * failure it shows a dialog and stops the whole program, so callers never get an instance
     * without a connection.
     */
    private void read() {
        try {

            conn = DriverManager.
                    getConnection(connectionURL + MainWDS.derbyPwd);
            // Queries that name tables without a schema (PRODUCT, list, liv_list, DEPOT) resolve
            // against APP because of this call.
            conn.setSchema("APP");
            s = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. gio db ." + connectionURL);
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO gio " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);

        }

    }

    /**
     * Loads every APP.EMPLOYE row into allEmploye, reading the values by position. The Employe
     * constructor takes integer columns 1, 5, 6 and 9 first, then string columns 2, 3, 4, 7 and 8,
     * so changing the table's column order changes what each field holds.
     */
    void emp() {

        try {
            outResult = s.executeQuery("select * from APP.EMPLOYE ");
            // The list is replaced only after the query succeeds; if the query throws, allEmploye
            // keeps its previous value, which is null before the first successful call.
            allEmploye = new LinkedList();

            while (outResult.next()) {

                allEmploye.add(new Employe(outResult.getInt(1), outResult.getInt(5), outResult.getInt(6), outResult.getInt(9),
                        outResult.getString(2), outResult.getString(3), outResult.getString(4), outResult.getString(7), outResult.getString(8)));

            }

            outResult.close();
        } catch (Throwable e) {
            insertError("" + e, "employe");
        }
    }

    /**
     * Returns every product whose status is not SOMMEIL, ordered by name, and keeps the given text
     * in observa. If the query itself fails, the previous allProduct is returned, which may be
     * null. If a row fails, the partly filled new list is returned.
     */
    public LinkedList doworkOther(String observationText) {
      
            try {
                observa = observationText;
                // Column 16 is the volume, computed in SQL as longeur*largeur*hauteur. A null
                // dimension makes it SQL NULL, and getDouble then reads it as 0.
                outResult = s.executeQuery("select id_product,name_product,code,prix_revient, TVA,code_bar,observation,maximum,designation_frss,code_frss,conditionnementD,coef,famille,FRSS_PRINCIPALE,poids,(longeur*largeur*hauteur),qtecmd,contient ,droit from PRODUCT WHERE STATUS!='SOMMEIL' order by NAME_PRODUCT");
                allProduct = new LinkedList();

                while (outResult.next()) {
                    int productCode = outResult.getInt(1);
                    String productName = outResult.getString(2);
                    String code = outResult.getString(3);
                    double currentPrice = outResult.getDouble(4);
                    double tva = outResult.getDouble(5);
                    String codeBar = outResult.getString(6);
                    String observation = outResult.getString(7);
                    int max = outResult.getInt(8);
                    String designation_frss = outResult.getString(9);
                    String code_frss = outResult.getString(10);
                    // conditionnementD is read with getInt, so only its whole part reaches the
                    // double; 2.5 becomes 2.0.
                    double cond = outResult.getInt(11);
                    double coef = outResult.getDouble(12);
                    String famille = outResult.getString(13);
                    String FRSS_PRINCIPALE = outResult.getString(14);
                    double poids = outResult.getDouble(15);
                    double volume = outResult.getDouble(16);
                    double qtecmd = outResult.getDouble(17);
                    double contient = outResult.getDouble(18);
                    int droit = outResult.getInt(19);
                    // The code is passed in two argument positions, and `this` is handed to
                    // Product so it can reach back into this database object.
                    Product p = new Product(productCode, productName, code, max, currentPrice, tva, codeBar, observation, code, this, designation_frss, code_frss, cond, famille, coef, FRSS_PRINCIPALE, poids, volume, qtecmd, contient, droit);

                    allProduct.add(p);

                }
                outResult.close();

            } catch (Throwable e) {
                insertError("" + e, "do  workOther");
            }
        

        return allProduct;

    }

    /**
     * Writes one row to APP.ERROR holding the message and a label for where it came from, then
     * shows the message in a dialog. Any text longer than 160 characters is cut to its first 155.
     * For example, a 200-character message is stored as 155 characters, while a 158-character one
     * is kept whole. If the insert fails, the dialog shows that exception instead.
     */
    void insertError(String desi, String ERR) {
        try {

            // Reuses the psInsert field. It is safe only because the callers shown have already
            // finished with their own psInsert before they report an error.
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");

            if (desi.length() > 160) {

                desi = desi.substring(0, 155);

            }
            if (ERR.length() > 160) {

                ERR = ERR.substring(0, 155);

            }
            psInsert.setString(1, desi);

            psInsert.setString(2, ERR);

            psInsert.executeUpdate();

            psInsert.close();

            JOptionPane.showMessageDialog(null, "  " + desi, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        } catch (Throwable ex) {

            JOptionPane.showMessageDialog(null, "  " + ex, " Ikibazo ", JOptionPane.PLAIN_MESSAGE);

        }

    }

    /**
     * Scans every loaded employee and keeps scanning after a match, so the last Employe with that
     * id is returned. It returns null when none matches. emp() must have run first, because with
     * allEmploye still null the size call throws.
     */
    public Employe getName(int id) {
        Employe found = null;

        int c = allEmploye.size();
        for (int i = 0; i < c; i++) {

            Employe e = (Employe) allEmploye.get(i);
            if (e.ID_EMPLOYE == id) {

                found = e;

            }

        }
        return found;
    }

    /**
     * Returns true when Employe.check(id, carte) accepts any loaded employee. emp() must have run
     * first, as for getName.
     */
    public boolean check_db(int id, int carte) {
        int c = allEmploye.size();
        boolean done = false;
        for (int i = 0; i < c; i++) {

            Employe e = (Employe) allEmploye.get(i);
            if (e.check(id, carte) ) {

                done = true;

            }

        }
        return done;
    }

    /**
     * Collects every invoice not yet scanned and not cancelled, as Lot rows carrying the invoice
     * id, the client, the affiliation and the total (given twice). Results come in four blocks:
     * sales invoices for other clients, sales invoices for CASHNORM, then delivery invoices split
     * the same way. Delivery rows carry "LIV" as the second Lot argument. The order is by id only
     * within each block. It returns an empty array when nothing matches and null if any query
     * fails.
     */
    public Lot[] getInvoiceNotScanned() {

        Lot[] res = null;
        LinkedList<Lot> result = new LinkedList();
        try {

            boolean done = true;
            // In SQL a null num_client makes num_client!='CASHNORM' unknown rather than true, so
            // the explicit IS NULL test is what keeps invoices without a client in this block.
            outResult = s.executeQuery("select invoice.id_invoice,num_client,num_affiliation,total from APP.invoice  where  scanned = '0' and RETOUR !='ANNULE' and (num_client is null or num_client!='CASHNORM') order by id_invoice");

            while (outResult.next()) {
                done = false;
                result.add(new Lot(outResult.getInt(1), "", "", outResult.getString(2), outResult.getString(3), 0, outResult.getInt(4), outResult.getInt(4), ""));
            }

            // Running a new query on `s` closes the previous outResult, so each block must be
            // fully read before the next query starts.
            outResult = s.executeQuery("select invoice.id_invoice,num_client ,total from APP.invoice   where    num_client='CASHNORM' AND scanned = '0' and RETOUR !='ANNULE' order by id_invoice");

            while (outResult.next()) {

                result.add(new Lot(outResult.getInt(1), "", "", outResult.getString(2), "", 0, outResult.getInt(3), outResult.getInt(3), ""));
            }
            // Delivery invoices are excluded when MODE_LIV is ANNULE, where sales invoices test
            // RETOUR instead.
            outResult = s.executeQuery("select Liv_invoice.LIV_id_invoice,num_client,num_affiliation,total from APP.LIV_invoice  where  scanned = '0' AND MODE_LIV!='ANNULE' and (num_client is null or num_client!='CASHNORM')  order by LIV_id_invoice");
            while (outResult.next()) {
                done = false;
                result.add(new Lot(outResult.getInt(1), "LIV", "", outResult.getString(2), outResult.getString(3), 0, outResult.getInt(4), outResult.getInt(4), ""));
            }

            outResult = s.executeQuery("select Liv_invoice.LIV_id_invoice,num_client ,total from APP.liv_invoice   where    num_client='CASHNORM' AND scanned = '0' AND MODE_LIV!='ANNULE' order by liv_id_invoice");
            while (outResult.next()) {
                result.add(new Lot(outResult.getInt(1), "LIV", "", outResult.getString(2), "", 0, outResult.getInt(3), outResult.getInt(3), ""));
            }
            // Copies the list into an array of exactly its size; res stays null unless all four
            // queries succeed.
            res = new Lot[result.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = result.get(i);
            }

        } catch (Throwable e) {
            insertError("" + e, " getInvoiceNotScanned");
        }
        return res;
    }

    /**
     * Sets scanned='1' on the invoice line matching the product code, lot number, expiry and
     * invoice id. The table and id column are built from the prefix: "" gives list and id_invoice,
     * and "LIV_" gives LIV_list and LIV_id_invoice. The fourth parameter binds
     * p.courrant.productCode against the invoice id column.
     */
    void upDateScan(Product p, String ijisho) {
        try {

            String createString1 = " update " + ijisho + "list set scanned='1'  where code_uni=? and num_lot=? and date_exp=? and " + ijisho + "id_invoice=?";
            PreparedStatement sU = conn.prepareStatement(createString1);
            sU.setString(1, String.valueOf(p.code));
            sU.setString(2, String.valueOf(p.courrant.id_LotS));
            sU.setString(3, String.valueOf(p.courrant.dateExp));
            sU.setObject(4, p.courrant.productCode);
            sU.execute();

        } catch (SQLException ex) {
            insertError("" + ex, "upDateScan");

        }
    }

    /**
     * Returns true when any row of list matches the same four keys as upDateScan, whatever its
     * scanned value. It returns false when no row matches or the query fails.
     */
    boolean getScanned(Product p) {
        boolean done = false;
        try {

            PreparedStatement ps = conn.prepareStatement(" select * from list   where code_uni=? and num_lot=? and date_exp=? and id_invoice=?");
            ps.setString(1, String.valueOf(p.code));
            ps.setString(2, String.valueOf(p.courrant.id_LotS));
            ps.setString(3, String.valueOf(p.courrant.dateExp));
            ps.setObject(4, p.courrant.productCode);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                done = true;
            }
        } catch (SQLException ex) {
            insertError("" + ex, "getScanned");

        }
        return done;
    }

    /**
     * Marks one invoice as scanned and stamps SERVED with the database's current timestamp and
     * EMPLOYE_SERVEUR with nom. The prefix works as in upDateScan: "" targets invoice/id_invoice
     * and "LIV_" targets LIV_invoice/LIV_id_invoice. The id is placed in the SQL text, while nom
     * is bound as a parameter.
     */
    void upDateScanInv(int id, String eye, String nom) {
        try {

            String createString1 = " update " + eye + "invoice set scanned='1',SERVED=CURRENT TIMESTAMP,EMPLOYE_SERVEUR=?  where " + eye + "id_invoice=" + id;
            System.out.println(createString1);
            PreparedStatement sU = conn.prepareStatement(createString1);
            sU.setString(1, nom);
            sU.execute();

        } catch (SQLException ex) {
            insertError("" + ex, "upDateScan");

        }
    }

    /**
     * Loads the unscanned, non-cancelled lines of one sales invoice, joined to PRODUCT on code.
     * Each Product is built with the line's price, TVA and cost. Its courrant Lot is built from
     * the invoice id, lot number (column 11), expiry (column 13) and quantity (column 12, given
     * twice), and qty is set to that same quantity. If the query fails, the previous allProduct is
     * returned.
     */
    LinkedList<Product> getInvoice(int id) {
        try {
            outResult = s.executeQuery("select PRODUCT.id_product,name_product,PRODUCT.code, price,list.tva,code_bar,observation,list.prix_revient,correspondance,ID_INVOICE,NUM_LOT,QUANTITE,date_exp from PRODUCT ,list WHERE  id_invoice=" + id + " and PRODUCT.code = code_uni and scanned='0' AND LIST.BON_LIVRAISON!='ANNULE' order by NAME_PRODUCT");

            allProduct = new LinkedList();

            while (outResult.next()) {
                int productCode = outResult.getInt(1);
                String productName = outResult.getString(2);
                String code = outResult.getString(3);
                double currentPrice = outResult.getDouble(4);
                double tva = outResult.getDouble(5);
                String codeBar = outResult.getString(6);
                String observation = outResult.getString(7);
                double pr = outResult.getDouble(8);

                Product p = new Product(productCode, productName, code, 1, currentPrice, tva, codeBar, observation, code, this, pr, 0);

                Lot courrant = new Lot(outResult.getInt(10), "", "", outResult.getString(11), outResult.getString(13), 0, outResult.getInt(12), outResult.getInt(12), "");
               p.courrant = courrant ;
               p.qty=outResult.getInt(12);
                allProduct.add(p);

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "doworkOther");
        }
        return allProduct;

    }

    /**
     * Same as getInvoice but for delivery invoices, reading liv_list and LIV_ID_INVOICE; the Lot
     * and qty are filled in the same way.
     */
    LinkedList<Product> getInvoiceLiv(int id) {
        try {

            outResult = s.executeQuery("select PRODUCT.id_product,name_product,PRODUCT.code, price, tva,code_bar,observation,liv_list.prix_revient,correspondance,LIV_ID_INVOICE,NUM_LOT,QUANTITE,date_exp from PRODUCT ,liv_list WHERE  LIV_id_invoice=" + id + " and PRODUCT.code = code_uni and scanned='0' AND liv_LIST.BON_LIVRAISON!='ANNULE'  order by NAME_PRODUCT");
            System.out.println("select PRODUCT.id_product,name_product,PRODUCT.code, price, tva,code_bar,observation,liv_list.prix_revient,correspondance,LIV_ID_INVOICE,NUM_LOT,QUANTITE,date_exp from PRODUCT ,liv_list WHERE  LIV_id_invoice=" + id + " and PRODUCT.code = code_uni and scanned='0'   order by NAME_PRODUCT");

            allProduct = new LinkedList();

            while (outResult.next()) {
                int productCode = outResult.getInt(1);
                String productName = outResult.getString(2);
                String code = outResult.getString(3);
                double currentPrice = outResult.getDouble(4);
                double tva = outResult.getDouble(5);
                String codeBar = outResult.getString(6);
                String observation = outResult.getString(7);
                double pr = outResult.getDouble(8);

                Product p = new Product(productCode, productName, code, 1, currentPrice, tva, codeBar, observation, code, this, pr, 0);

                Lot courrant = new Lot(outResult.getInt(10), "", "", outResult.getString(11), outResult.getString(13), 0, outResult.getInt(12), outResult.getInt(12), "");
               p.courrant = courrant ;
               p.qty=outResult.getInt(12);
                allProduct.add(p);

            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "doworkOther");
        }
        return allProduct;

    }

    /**
     * Returns the highest scan_stock id recorded for this employee. MAX over no rows is SQL NULL,
     * which getInt reads as 0, so an employee with no scans gets 0.
     */
    public int getInv(String nom) {
        int id = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select  max(id_scan) from APP.scan_stock where employe=?");
            ps.setString(1, nom);
            outResult = ps.executeQuery();

            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "getIn");

        }
        return id;
    }

    /**
     * Inserts one row into APP.SCANNED with the three given strings; a failure is logged under the
     * label "File doFinisBCU ".
     */
    void Scanned(String scanned, String served, String emp) {

        try {

            psInsert = conn.prepareStatement("insert into APP.SCANNED(SCANNED,SERVED,EMPLOYE)  values (?,?,?)");

            psInsert.setString(1, scanned);
            psInsert.setString(2, served);
            psInsert.setString(3, emp);

            psInsert.executeUpdate();

            psInsert.close();

        } catch (Throwable e) {
            insertError("" + e, "File doFinisBCU ");
        }

    }

    /**
     * Inserts one lot into APP.LOT, binding the 14 columns in the order of the column list. A
     * failure is logged together with the lot's CODE_LOT.
     */
    public void insertLot(Lot in) {
        try {

            psInsert = conn.prepareStatement("insert into APP.LOT(ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,PA_DEVISE,DEVISE,POIDS_UNITAIRE,CODE_LOT, SCAN_STOCK,DEPOT)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setInt(1, in.ID_PRODUCT);
            psInsert.setInt(2, in.ID_LOT);
            psInsert.setString(3, in.ID_LOTS);
            psInsert.setString(4, in.DATE_EXP);
            psInsert.setInt(5, in.QTY_START);
            psInsert.setInt(6, in.QTY_LIVE);
            psInsert.setString(7, in.BON_LIVRAISON);
            psInsert.setDouble(8, in.PRIX_REVIENT);
            psInsert.setDouble(9, in.PA_DEVISE);
            psInsert.setString(10, in.DEVISE);
            psInsert.setDouble(11, in.POIDS_UNITAIRE);
            psInsert.setString(12, in.CODE_LOT);
            psInsert.setString(13, in.SCAN_STOCK);
            psInsert.setString(14, in.DEPOT);

            psInsert.executeUpdate();

            psInsert.close();
        } catch (Throwable e) {
            insertError(e + " Ntabwo article yinjiye muri stock " + in.CODE_LOT, "insertLot");
        }
    }

    /**
     * Returns MAX of the given column in the given table. It returns 0 when the table is empty
     * (NULL reads as 0) or the query fails. Both names are placed directly into the SQL text.
     */
    public int getMax(String id, String table) {
        int fab = 0;

        try {

            outResult = s.executeQuery("select max(" + id + ") from   " + table);

            while (outResult.next()) {
                fab = outResult.getInt(1);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " p fab");

            System.out.println(" . .fab. exception thrown:" + e);
        }
        return fab;
    }

    // Scanned lots are grouped by product: each group replaces the stock in the depot and the difference is recorded as a movement.
    void doFinishScan(Invoice BON_LIVRAISONPrint, String depot, String mode) {
        // qteEntre sums the scanned QTY_LIVE of the current product group, and qteSortie is the
        // stock izirimo removed from the depot for it.
        int qteSortie = 0;
        int qteEntre = 0;

        try {
            // The count is labelled SCAN0 followed by one more than the highest ID_SCAN; a highest
            // of 41 gives SCAN042. The same number serves as the movement id.
            int fact = getMax("ID_SCAN", "SCAN_STOCK") + 1;

            // The header row is written before any lot work. If a later step fails, it stays in
            // SCAN_STOCK.
            psInsert = conn.prepareStatement("insert into APP.SCAN_STOCK(DATE,TOTAL,EMPLOYE,MODE_INV,BON_LIVRAISON)  values (?,?,?,?,?)");

            psInsert.setString(1, BON_LIVRAISONPrint.date);
            psInsert.setInt(2, BON_LIVRAISONPrint.tot);
            psInsert.setString(3, BON_LIVRAISONPrint.id_employe);
            psInsert.setString(4, mode);
            psInsert.setString(5, "SCAN0" + fact);

            psInsert.executeUpdate();

            psInsert.close();
            // An empty product list makes getFirst throw; the catch logs it, and the header row
            // has already been written.
            Lot prec = BON_LIVRAISONPrint.productListL.getFirst();
            System.out.println(" *****PRODUCT LIST " + BON_LIVRAISONPrint.productListL.size());
            Lot toInsert = null;
            int currentId = prec.PROD.productCode;
            LinkedList<Lot> listToinsert = new LinkedList();

            // Scanned lots must arrive with each product's lots next to each other, because a
            // group closes as soon as the product id changes. Each closed group is settled against
            // depot stock, and then its lots are inserted.
            for (int i = 0; i < BON_LIVRAISONPrint.productListL.size(); i++) {
                System.out.println(" current id " + currentId);
                toInsert = BON_LIVRAISONPrint.productListL.get(i);
                System.out.println(prec + " product  in " + toInsert);
                if (toInsert != null) {
                    System.out.println(" qty live/////// " + toInsert.QTY_LIVE);

                    // The lot is counted before the boundary test, and the test below takes it
                    // back out if it opens a new group. For example, with lots A:5, A:3, B:4,
                    // reaching B gives 12, which drops back to 8 to close A; qteEntre then
                    // restarts at 4.
                    qteEntre += toInsert.QTY_LIVE;
                    
                    toInsert.BON_LIVRAISON = "SCAN0" + fact;
                    toInsert.SCAN_STOCK = "SCAN0" + fact;
                    listToinsert.add(toInsert);

                    // currentId later comes from ID_PRODUCT while this test reads
                    // PROD.productCode, so the two must hold the same id for the grouping to work.
                    if (currentId != toInsert.PROD.productCode) {

                        qteEntre -= toInsert.QTY_LIVE;

                        // Empties the previous group's existing depot stock for its code_lot,
                        // writing one outgoing movement per lot, and returns how much was removed.
                        // This runs before insertLot, so the newly scanned lots are not themselves
                        // emptied.
                        qteSortie = izirimo(prec.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                        // The adjustment is the gap between counted and held stock, as a whole
                        // percent of held stock. For example, counted 8 with 10 held gives 2 and "
                        // - 20 SORTIE REG". Counted 12 with 10 held gives 2 and " + 20 ENTREE
                        // REG". With nothing held the percent stays 0, which avoids dividing by
                        // zero.
                        int qteReg = Math.abs(qteEntre - qteSortie);
                        int perc = 0;
                        if (qteSortie != 0) {
                            perc = ((qteReg * 100) / qteSortie);
                        }
                        String icyabaye = " + " + perc + " ENTREE REG ";
                        if (qteEntre < qteSortie) {
                            icyabaye = " - " + perc + " SORTIE REG ";
                        }

                        if (qteReg != 0) {

                            // The adjustment is recorded as a movement on a copy of the group's
                            // lot, with fixed lot and expiry values and qteReg as its quantity.
                            Lot toInsertReg = prec.cloneLot();
                            toInsertReg.ID_LOTS = "NAN";
                            toInsertReg.DATE_EXP = "101010";
                            toInsertReg.QTY_LIVE = qteReg;
                            toInsertReg.QTY_START = qteReg;
                            dofinishMvt_out(toInsertReg, icyabaye, BON_LIVRAISONPrint.id_employe, fact, "INV");
                        }

                        currentId = toInsert.ID_PRODUCT;
                        prec = toInsert;
                        System.out.println("------- size" + listToinsert.size());
                        // The last entry is the lot that opened the new group, so it is left out
                        // here and carried into the new list below.
                        for (int j = 0; j < listToinsert.size() - 1; j++) {
                            insertLot(listToinsert.get(j));

                        }
                        qteEntre = toInsert.QTY_LIVE;
                        listToinsert = new LinkedList();
                        listToinsert.add(toInsert);

                    }
                }
            }
            // Closes the final group, which no later id change would close. It is skipped if the
            // last list entry is null.
            if (toInsert != null && currentId == toInsert.ID_PRODUCT) {

                qteSortie = izirimo(toInsert.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                int qteReg = Math.abs(qteEntre - qteSortie);
                int perc = 0;
                if (qteSortie != 0) {
                    perc = ((qteReg * 100) / qteSortie);
                }
                String icyabaye = " + " + perc + " ENTREE REG ";
                if (qteEntre < qteSortie) {
                    icyabaye = " - " + perc + " SORTIE REG ";
                }

                if (qteReg != 0) {

                    Lot toInsertReg = toInsert.cloneLot();
                    toInsertReg.ID_LOTS = "NAN";
                    toInsertReg.DATE_EXP = "101010";
                    toInsertReg.QTY_LIVE = qteReg;
                    toInsertReg.QTY_START = qteReg;
                    dofinishMvt_out(toInsertReg, icyabaye, BON_LIVRAISONPrint.id_employe, fact, "INV");
                }
                currentId = toInsert.ID_PRODUCT;
                // Unlike the in-loop flush, every lot of the final group is inserted.
                for (int j = 0; j < listToinsert.size(); j++) {
                    insertLot(listToinsert.get(j));

                }

            }
        } catch (Throwable e) {
            insertError("" + e, "File doFinisBCU ");
        }
    }

    /**
     * Returns the lots from getLot with their Product attached, looked up by ID_PRODUCT. A product
     * with status SOMMEIL or a failed lookup attaches null.
     */
    public Lot[] getLotOut(String code, String depotOrigine) {

        LinkedList<Lot> listLot = getLot(code, depotOrigine);
        Lot[] res = new Lot[listLot.size()];
        for (int j = 0; j < listLot.size(); j++) {
            Lot lotOk = listLot.get(j);
            lotOk.setProduct(getProduct("id_product=" + lotOk.ID_PRODUCT));
            res[j] = lotOk;

        }
        return res;
    }

    /**
     * Returns the first product that is not SOMMEIL and matches the given SQL condition, such as
     * "id_product=12", which is appended to the WHERE clause. It returns null when nothing matches
     * or the query fails. PRIX and PRIX_REVIENT are both read from the PRIX_REVIENT column.
     */
    Product getProduct(String codeSql) {

        try {
            outResult = s.executeQuery("select * from PRODUCT WHERE STATUS!='SOMMEIL'  and  " + codeSql);

            if (outResult.next()) {
                int ID_PRODUCT = outResult.getInt("ID_PRODUCT");
                String NAME_PRODUCT = outResult.getString("NAME_PRODUCT");
                String CODE = outResult.getString("CODE");
                double PRIX = outResult.getDouble("PRIX_REVIENT");
                double TVA = outResult.getDouble("TVA");
                String CODE_BAR = outResult.getString("CODE_BAR");
                String OBSERVATION = outResult.getString("OBSERVATION");
                String CODE_FABRICANT = outResult.getString("CODE_FABRICANT");
                String DESIGNATION_FRSS = outResult.getString("DESIGNATION_FRSS");
                String CODE_FRSS = outResult.getString("CODE_FRSS");
                double CONDITIONNEMENT = outResult.getDouble("CONDITIONNEMENT");
                double POIDS = outResult.getDouble("POIDS");
                // Volume is computed here from the three dimensions, where doworkOther computes it
                // in SQL.
                double VOLUME = outResult.getDouble("longeur") * outResult.getDouble("largeur") * outResult.getDouble("hauteur");
                int qtecmd = outResult.getInt("qtecmd");
                double CONTIENT = outResult.getDouble("CONTIENT");
                double PRIX_REVIENT = outResult.getDouble("PRIX_REVIENT");
                int DROIT = outResult.getInt("DROIT");
                String DEPOT = outResult.getString("depot_principale");
                String SUIVIE_STOCK = outResult.getString("SUIVIE_STOCK");

                return new Product(ID_PRODUCT, NAME_PRODUCT, CODE, PRIX, TVA, CODE_BAR, OBSERVATION, CODE_FABRICANT, DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, VOLUME, qtecmd, CONTIENT, PRIX_REVIENT, DROIT, DEPOT, SUIVIE_STOCK);
            }

            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "getProduct");
        }
        return null;
    }

    /**
     * Walks every PRINCIPAL lot with stock, except label V1, grouped by code_lot. When a group has
     * rows labelled with SCA and rows labelled with BL or V, and both sums are equal, its BL/V
     * lots are collected. For example, SCAN042:10, BL7:6 and V3:4 give 10 against 10, so BL7 and
     * V3 are collected. Afterwards each collected lot is reduced by its full quantity and recorded
     * as an outgoing movement with id 0.
     */
    public void getLotREG() {

        LinkedList<Lot> listLot = new LinkedList();

        LinkedList<Lot> listLot2 = new LinkedList();
        try {
            Lot toInsertJ;

            String toInsert = "";
            boolean scane = false;
            boolean bl = false;
            String codePrec = "";
            int qteScanne = 0;
            int qteBl = 0;
            int i = 0;

            outResult = s.executeQuery("select * from APP.LOT where lot.QTY_LIVE >0 AND lot.BON_LIVRAISON != 'V1' AND DEPOT= 'PRINCIPAL' ORDER BY code_lot   ");
            System.err.println("select * from APP.LOT where lot.QTY_LIVE >0 AND lot.BON_LIVRAISON != 'V1' AND DEPOT= 'PRINCIPAL' ORDER BY code_lot   ");

            while (outResult.next()) {
                toInsertJ = new Lot(outResult.getInt("ID_PRODUCT"), outResult.getString("CODE_LOT"), outResult.getString("CODE_LOT"), outResult.getString("CODE_LOT"), 0.0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null);
                int qtyLive = outResult.getInt("QTY_LIVE");
                String bon_livraison = outResult.getString("BON_LIVRAISON");
                String codeA = outResult.getString("CODE_LOT");
                // A group is judged only when a row with a different code arrives, and the
                // judgement uses the counters built from the previous rows.
                if ((!codePrec.equals(codeA)) && scane && bl) {

                    codePrec = codeA;
                    toInsert += " \nqte scann " + " " + qteScanne + " " + " bl " + " " + qteBl;

                    if (qteScanne == qteBl) {

                        for (int j = 0; j < listLot2.size(); j++) {
                            Lot fdf = listLot2.get(j);
                            // Only delivery-labelled lots are taken from the group; the scanned
                            // lots stay in stock.
                            if (fdf.BON_LIVRAISON.contains("BL") || fdf.BON_LIVRAISON.contains("V")) {
                                listLot.add(fdf);
                            }
                        }

                        System.out.println(i + "-------------------------------------" + toInsert);

                    }
                    toInsert = "";
                    qteScanne = 0;
                    qteBl = 0;
                    listLot2 = new LinkedList();
                    bl = false;
                    scane = false;
                    i++;

                } else if (!codePrec.equals(codeA)) {

                    codePrec = codeA;
                    toInsert = "";
                    listLot2 = new LinkedList();
                    bl = false;
                    scane = false;
                    qteScanne = 0;
                    qteBl = 0;

                }

                // A label can match both tests, for example one containing both SCA and V, and is
                // then counted on both sides.
                if (bon_livraison.contains("SCA")) {

                    scane = true;
                    qteScanne += qtyLive;

                }

                if (bon_livraison.contains("BL") || bon_livraison.contains("V")) {

                    bl = true;
                    qteBl += qtyLive;

                }

                // toInsert only collects text for the console printout.
                toInsert += " \n" + codeA + ";" + qtyLive + ";" + bon_livraison;
                listLot2.add(toInsertJ);

            }

            outResult.close();

        } catch (Throwable e) {
            // Errors here are printed but not logged, and the lots collected before the failure
            // are still processed below.
            System.out.println(" . .lot . exception thrown:" + e);
        }
        for (int j = 0; j < listLot.size(); j++) {
            Lot fdf = listLot.get(j);

            updateLot(fdf);

            dofinishMvt_out(fdf, "SORTIE INVENTAIRE SCANNE", "Operator", 0, "INV");

        }
    }

    /**
     * Lists the lots of one code in one depot with stock above zero, excluding label V1, ordered
     * by id_lot then expiry. On error it returns whatever was read so far.
     */
    public LinkedList<Lot> getLot(String code, String depotOrigine) {

        LinkedList<Lot> listLot = new LinkedList();
        try {

            PreparedStatement ps = conn.prepareStatement("select * from APP.LOT  where  APP.LOT.CODE_LOT=?  and  bon_livraison !='V1' and qty_live>0 and depot=?  order by id_lot,date_exp    ");
            ps.setString(1, code);
            ps.setString(2, depotOrigine);
            outResult = ps.executeQuery();

            while (outResult.next()) {
                Lot toInsert = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null, 0.0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"), null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"), outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"), 0, outResult.getString("BON_LIVRAISON"), outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null);
                listLot.add(toInsert);
            }

        } catch (Throwable e) {
            insertError("" + e, " getLotOut");
        }

        return listLot;

    }

    /**
     * Removes all stock of one code from a depot. For each lot it adds QTY_LIVE to the total, asks
     * updateLot to subtract it, and records an "SORTIE INVENTAIRE" movement with the given
     * employee and movement id. The total is returned for doFinishScan to compare with the scanned
     * count.
     */
    int izirimo(String code, String depot, int fact, String emp) {
        int umubare = 0;
        Lot[] izirimo = getLotOut(code, depot);

        for (int i = 0; i < izirimo.length; i++) {
            Lot l = izirimo[i];
            if (l != null) {
                // The quantity is counted before updateLot, so it is included even when updateLot
                // refuses the change.
                umubare += l.QTY_LIVE;
                updateLot(l);

                dofinishMvt_out(l, "SORTIE INVENTAIRE", emp, fact, "INV");

            }
        }

        return umubare;

    }

    /**
     * Subtracts toUpdate.QTY_LIVE from the APP.LOT rows that match all five keys. It does this
     * only when their summed stock is at least that amount. For example, a row holding 10 drops to
     * 6 for a request of 4, while a request of 12 is logged as "stock insuffisant" and changes
     * nothing.
     */
    public void updateLot(Lot toUpdate) {

        try {

            String createString1 = " update APP.LOT set QTY_LIVE=QTY_LIVE-? where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=?";
            System.out.println(createString1);
            // A null key matches no row under SQL equality, so the sum is 0 and any positive
            // quantity is refused.
            if (getQuantiteLot(toUpdate) >= toUpdate.QTY_LIVE) {
                PreparedStatement sU = conn.prepareStatement(createString1);
                sU.setInt(1, toUpdate.QTY_LIVE);
                sU.setString(2, toUpdate.BON_LIVRAISON);
                sU.setString(3, toUpdate.DEPOT);
                sU.setString(4, toUpdate.DATE_EXP);
                sU.setString(5, toUpdate.ID_LOTS);
                sU.setString(6, toUpdate.CODE_LOT);
                sU.execute();

            } else {

                insertError("stock insuffisant" + toUpdate.CODE_LOT, " updateLot");
            }

        } catch (Throwable e) {
            insertError("" + e, " updateLot");
        }
    }

    /**
     * Sums QTY_LIVE over the rows matching the five keys; no match gives SQL NULL, which reads as
     * 0.
     */
    public int getQuantiteLot(Lot giveQte) {
        int id = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select  sum(qty_live) from APP.LOT  where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=?");
            ps.setString(1, giveQte.BON_LIVRAISON);
            ps.setString(2, giveQte.DEPOT);
            ps.setString(3, giveQte.DATE_EXP);
            ps.setString(4, giveQte.ID_LOTS);
            ps.setString(5, giveQte.CODE_LOT);
            outResult = ps.executeQuery();

            while (outResult.next()) {
                id = outResult.getInt(1);
            }

        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
        }
        return id;
    }

    /**
     * The returned array is indexed by product id, so the slot for a missing id is null. It has 10
     * spare slots beyond the highest id. When no product has status OK, the array has only the 10
     * empty slots.
     */
    Product[] getAllProduct() {

        // This local list shadows the allProduct field, so the field is left unchanged.
        LinkedList<Product> allProduct = new LinkedList();
        try {
            outResult = s.executeQuery("select * from PRODUCT WHERE STATUS='OK'  order by ID_PRODUCT");

            while (outResult.next()) {
                int ID_PRODUCT = outResult.getInt("ID_PRODUCT");
                String NAME_PRODUCT = outResult.getString("NAME_PRODUCT");
                String CODE = outResult.getString("CODE");
                double PRIX = outResult.getDouble("PRIX_REVIENT");
                double TVA = outResult.getDouble("TVA");
                String CODE_BAR = outResult.getString("CODE_BAR");
                String OBSERVATION = outResult.getString("OBSERVATION");
                String CODE_FABRICANT = outResult.getString("CODE_FABRICANT");
                String DESIGNATION_FRSS = outResult.getString("DESIGNATION_FRSS");
                String CODE_FRSS = outResult.getString("CODE_FRSS");
                double CONDITIONNEMENT = outResult.getDouble("CONDITIONNEMENT");
                double POIDS = outResult.getDouble("POIDS");
                double VOLUME = outResult.getDouble("longeur") * outResult.getDouble("largeur") * outResult.getDouble("hauteur");
                int qtecmd = outResult.getInt("qtecmd");
                double CONTIENT = outResult.getDouble("CONTIENT");
                double PRIX_REVIENT = outResult.getDouble("PRIX_REVIENT");
                int DROIT = outResult.getInt("DROIT");
                String DEPOT = outResult.getString("depot_principale");
                String SUIVIE_STOCK = outResult.getString("SUIVIE_STOCK");
                allProduct.add(new Product(ID_PRODUCT, NAME_PRODUCT, CODE, PRIX, TVA, CODE_BAR, OBSERVATION, CODE_FABRICANT, DESIGNATION_FRSS, CODE_FRSS, CONDITIONNEMENT, POIDS, VOLUME, qtecmd, CONTIENT, PRIX_REVIENT, DROIT, DEPOT, SUIVIE_STOCK));

            }

            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "getAllProduct");
        }
        // Indexed by product id
        Product[] control2 = new Product[(allProduct.isEmpty() ? 0 : allProduct.getLast().productCode) + 10];
        for (int g = 0; g < allProduct.size(); g++) {

            control2[allProduct.get(g).productCode] = allProduct.get(g);
        }
        return control2;
    }

    /**
     * Reads every depot by column position into an array with 3 extra null slots after the last
     * depot. The array is built only after all rows are read, so any failure returns null.
     */
    Depot[] getDepot() {
        Depot[] control2 = null;
        String db1 = "";

        LinkedList<Depot> f = new LinkedList();
        try {
            int i = 0;

            outResult = s.executeQuery("select * from DEPOT ");
            while (outResult.next()) {
                int ID = outResult.getInt(1);
                String CODE = outResult.getString(2);
                String DES = outResult.getString(3);
                String ADRE = outResult.getString(4);
                String INFO = outResult.getString(5);
                Depot v = new Depot(ID, CODE, DES, ADRE, INFO);
                f.add(v);
            }
            int g = 0;
            control2 = new Depot[f.size() + 3];
            for (g = 0; g < f.size(); g++) {

                control2[g] = f.get(g);
            }

            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, " V depot");

            System.out.println(" . .depot. exception thrown:" + e);
        }
        return control2;
    }

    /**
     * Writes one APP.MVT_OUT row for an outgoing movement, using the lot's QTY_LIVE as the
     * quantity. The price is PRIX_REVIENT cast to int, which cuts toward zero, so 12.9 is stored
     * as 12. All callers shown pass "INV" as ubwoko.
     */
    void dofinishMvt_out(Lot out, String motif, String emp, int idmvt, String ubwoko) {

        try {

            psInsert = conn.prepareStatement("insert into APP.MVT_OUT(ID_PRODUCT,DESI,ID_LOTS,DATE_EXP,QTY_OUT,BON_LIVRAISON,MOTIF,PRICE,employe,ID_MVT_SORTIE,UBWOKO)  values (?,?,?,?,?,?,?,?,?,?,?)");

            psInsert.setInt(1, out.ID_PRODUCT);
            psInsert.setString(2, out.NAME);
            psInsert.setString(3, out.ID_LOTS);
            psInsert.setString(4, out.DATE_EXP);
            psInsert.setInt(5, out.QTY_LIVE);
            psInsert.setString(6, out.BON_LIVRAISON);
            psInsert.setString(7, motif);
            psInsert.setInt(8, (int) out.PRIX_REVIENT);
            psInsert.setString(9, emp);
            psInsert.setInt(10, idmvt);
            psInsert.setString(11, ubwoko);

            psInsert.executeUpdate();

            psInsert.close();

        } catch (Throwable e) {
            insertError(e + " Ntabwo mvt out yanjyenze neza ", "dofinis hMvt_out");

        }
    }

}
