/*
 * Keeps one JDBC connection to a Derby network server and provides the queries and updates a
 * handheld scanning workflow needs: loading employees and products, listing unscanned invoices and
 * their lines, marking them scanned, and recording stock counts as lot rows and outgoing
 * movements. read() must run first because it opens conn and the shared Statement s that most
 * methods use, and emp() must run before getName or check_db. Queries share the single outResult
 * field, so each new query replaces the previous result set. Almost every method catches its own
 * failure and passes it to insertError, so callers get null, empty, zero or partial results rather
 * than exceptions. doFinishScan drives the inventory path: it writes a SCAN_STOCK header, then for
 * each product group removes the existing lots through izirimo, records a regularisation movement
 * for the difference and inserts the scanned lots.
 */
package cmd.handheld;

import cmd.ImportCmd.Main;
import cmd.Mobile.Employe;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class DbHandler {
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName = "";
    /**
     * connectionURL is built once by the constructor; server is only used there.
     */
    String server, connectionURL;
    /**
     * Shared by nearly every query method, so a result set obtained by one method is replaced as
     * soon as another method runs a query.
     */
    ResultSet outResult;
    ResultSet outResult1;
    Connection conn = null;
    Statement s;
    /**
     * Replaced with a new list by doworkOther, getInvoice and getInvoiceLiv; the list returned by
     * each call is the one held here at that moment.
     */
    LinkedList<Product> allProduct;
    /**
     * Raw list filled with Employe objects by emp(); getName and check_db cast each element back
     * to Employe.
     */
    LinkedList allEmploye;
    LinkedList<Lot> lot = new LinkedList<>();
    PreparedStatement psInsert, psInsert1;
    /**
     * Set by read() to the current date as two-digit day, month and year concatenated; mois holds
     * the month part alone.
     */
    String datez;
    /**
     * observa is set by doworkOther from its argument.
     */
    String mois, observa, ip;
    LinkedList<String> controlInvoice;
    String delivery = "";
    LinkedList<Lot> lotList;

    DbHandler(String server, String dbName) {
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName;
    }

    /**
     * Computes the date fields, then opens the connection and statement that the other methods
     * rely on.
     */
    public void read() {
        Date today = new Date();
        String day = "";
        String mm = "";
        String year = "";
        // Date.getDate() is the day of the month; values below 10 get a leading zero, so 7 becomes
        // "07" while 12 stays "12".
        if (today.getDate() < 10) {
            day = "0" + today.getDate();
        } else {
            day = today.getDate() + "";
        }
        // Date.getMonth() is zero-based, hence the +1 before padding; month index 0 becomes "01".
        if (today.getMonth() + 1 < 10) {
            mm = "0" + (today.getMonth() + 1);
        } else {
            mm = (today.getMonth() + 1) + "";
        }
        // Date.getYear() counts from 1900, so subtracting 100 leaves a two-digit year; 125 gives
        // "25" and 105 gives "05".
        if (today.getYear() - 100 < 10) {
            year = "0" + (today.getYear() - 100);
        } else {
            year = (today.getYear() - 100) + "";
        }
        this.datez = day + mm + year;
        this.mois = mm;

        try {
            // Main.derbyPwd is appended to the URL unchanged, so it must already be written as a
            // valid Derby URL suffix.
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            // Setting the APP schema lets the unqualified table names used elsewhere (PRODUCT,
            // list, DEPOT) resolve.
            conn.setSchema("APP");
            // Under JDBC, running a new query on this one Statement closes any result set it
            // produced earlier, so callers must finish reading a result before the next query on
            // s.
            s = conn.createStatement();
            System.out.println("connected  " + connectionURL);

        } catch (Throwable e) {
            // The exception text is shown as the initial value of an input dialog; whatever the
            // user types is ignored.
            JOptionPane.showInputDialog(null, " qte ", "" + e);
            JOptionPane.showMessageDialog(null, e + "Coming", " in ", JOptionPane.PLAIN_MESSAGE);
            System.out.println("Echec  " + e + connectionURL);
        }
    }

    /**
     * Reads every APP.EMPLOYE row into a fresh list, passing integer columns 1, 5, 6, 9 then
     * string columns 2, 3, 4, 7, 8 to Employe in that order. If the query itself fails, allEmploye
     * keeps its previous value, which is null before the first successful call.
     */
    void emp() {
        try {
            outResult = s.executeQuery("select * from APP.EMPLOYE ");
            allEmploye = new LinkedList<Employe>();
            while (outResult.next()) {
                allEmploye.add(new Employe(outResult.getInt(1), outResult.getInt(5), outResult.getInt(6), outResult.getInt(9),
                        outResult.getString(2), outResult.getString(3), outResult.getString(4), outResult.getString(7), outResult.getString(8)));
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(e + "", "employe");
        }
    }

    /**
     * Loads every product whose STATUS is not SOMMEIL, ordered by name; the obs argument is only
     * stored in observa. If the query fails, the previous allProduct (possibly null) is returned.
     */
    public LinkedList doworkOther(String obs) {
        try {
            this.observa = obs;
            // Column 16 is computed in SQL as longeur*largeur*hauteur and is passed to Product as
            // the volume.
            outResult = s.executeQuery("select id_product,name_product,code,prix_revient, TVA,code_bar,observation,maximum,"
                    + "designation_frss,code_frss,conditionnementD,coef,famille,FRSS_PRINCIPALE,poids,(longeur*largeur*hauteur),qtecmd,contient ,droit from PRODUCT WHERE STATUS!='SOMMEIL' order by NAME_PRODUCT");
            allProduct = new LinkedList<>();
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
                // conditionnementD is read with getInt, so any fractional part is dropped before
                // it is widened to double.
                double cond = outResult.getInt(11);
                double coef = outResult.getDouble(12);
                String famille = outResult.getString(13);
                String FRSS_PRINCIPALE = outResult.getString(14);
                double poids = outResult.getDouble(15);
                double volume = outResult.getDouble(16);
                double qtecmd = outResult.getDouble(17);
                double contient = outResult.getDouble(18);
                int droit = outResult.getInt(19);
                // code is passed in two argument positions, and this handler is passed along with
                // the row values.
                Product p = new Product(productCode, productName, code, max, currentPrice, tva, codeBar, observation, code, this, designation_frss, code_frss, cond, famille, coef, FRSS_PRINCIPALE, poids, volume, qtecmd, contient, droit);
                allProduct.add(p);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError(e + "", "do  workOther");
        }
        return allProduct;
    }

    /**
     * Writes the message and its source label to APP.ERROR and then shows the message in a dialog;
     * if the insert fails, the dialog shows that exception instead.
     */
    void insertError(String desi, String ERR) {
        try {
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            // Texts longer than 160 characters are cut to their first 155; a 200-character message
            // keeps 155 characters, a 158-character one is kept whole.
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
     * Linear scan over the list loaded by emp(); it does not stop at a match, so if several
     * employees share the id the last one is returned, and null if none matches.
     */
    public Employe getName(int id) {
        Employe found = null;
        int i = 0;
        int count = allEmploye.size();
        while (i < count) {
            Employe back = (Employe) allEmploye.get(i);
            if (back.ID_EMPLOYE == id) {
                found = back;
            }
            i++;
        }
        return found;
    }

    /**
     * Returns true when Employe.check accepts the id and card number for at least one loaded
     * employee; the whole list is always scanned.
     */
    public boolean check_db(int id, int carte) {
        int i = 0;
        int count = allEmploye.size();
        boolean done = false;
        while (i < count) {
            Employe back = (Employe) allEmploye.get(i);
            if (back.check(id, carte)) {
                done = true;
            }
            i++;
        }
        return done;
    }

    /**
     * Gathers unscanned invoices in four groups, in this order: regular invoices not for CASHNORM,
     * regular CASHNORM ones, LIV_invoice rows not for CASHNORM, then LIV CASHNORM ones. LIV rows
     * get "LIV" as the second Lot argument, CASHNORM rows get "" instead of num_affiliation, and
     * total fills two quantity slots. Returns a zero-length array when nothing matches and null if
     * any query fails.
     */
    public Lot[] getInvoiceNotScanned() {
        Lot[] res = null;
        LinkedList<Lot> result = new LinkedList<>();
        try {
            boolean done = true;
            // The IS NULL clause keeps invoices with no client, which num_client != 'CASHNORM'
            // alone would drop because a comparison with NULL is never true.
            outResult = s.executeQuery("select invoice.id_invoice,num_client,num_affiliation,total from APP.invoice  where  scanned = '0' and RETOUR !='ANNULE' and (num_client IS NULL OR num_client!='CASHNORM') order by id_invoice");
            while (outResult.next()) {
                done = false;
                result.add(new Lot(outResult.getInt(1), "", "", outResult.getString(2), outResult.getString(3), 0, outResult.getInt(4), outResult.getInt(4), ""));
            }
            // Each executeQuery on s closes the previous result set, which is safe here only
            // because each loop has fully read its rows first.
            outResult = s.executeQuery("select invoice.id_invoice,num_client ,total from APP.invoice   where    num_client='CASHNORM' AND scanned = '0' and RETOUR !='ANNULE' order by id_invoice");
            while (outResult.next()) {
                result.add(new Lot(outResult.getInt(1), "", "", outResult.getString(2), "", 0, outResult.getInt(3), outResult.getInt(3), ""));
            }
            outResult = s.executeQuery("select Liv_invoice.LIV_id_invoice,num_client,num_affiliation,total from APP.LIV_invoice  where  scanned = '0' AND MODE_LIV!='ANNULE' and (num_client IS NULL OR num_client!='CASHNORM')  order by LIV_id_invoice");
            while (outResult.next()) {
                done = false;
                result.add(new Lot(outResult.getInt(1), "LIV", "", outResult.getString(2), outResult.getString(3), 0, outResult.getInt(4), outResult.getInt(4), ""));
            }
            outResult = s.executeQuery("select Liv_invoice.LIV_id_invoice,num_client ,total from APP.liv_invoice   where    num_client='CASHNORM' AND scanned = '0' AND MODE_LIV!='ANNULE' order by liv_id_invoice");
            while (outResult.next()) {
                result.add(new Lot(outResult.getInt(1), "LIV", "", outResult.getString(2), "", 0, outResult.getInt(3), outResult.getInt(3), ""));
            }
            // Copies the collected lots into an array of exactly the collected size.
            res = new Lot[result.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = result.get(i);
            }
        } catch (Throwable e) {
            insertError(e + "", " getInvoiceNotScanned");
        }
        return res;
    }

    /**
     * ijisho is a table prefix pasted into both the table and the invoice column name, so ""
     * targets list and id_invoice, while "LIV_" gives LIV_list and LIV_id_invoice. The invoice id
     * is taken from p.courrant.productCode, and the line is matched by product code, lot number
     * and expiry date.
     */
    void upDateScan(Product p, String ijisho) {
        try {

            String createString1 = " update " + ijisho + "list set scanned='1'  where code_uni=? and num_lot=? and date_exp=? and " + ijisho + "id_invoice=" + p.courrant.productCode;
            PreparedStatement sU = conn.prepareStatement(createString1);
            // The "" + conversion turns a null field into the text "null" before binding.
            sU.setString(1, "" + p.code);
            sU.setString(2, "" + p.courrant.id_LotS);
            sU.setString(3, "" + p.courrant.dateExp);
            sU.execute();
        } catch (SQLException ex) {
            insertError(ex + "", "upDateScan");
        }
    }

    /**
     * Returns true if at least one row of list (never liv_list) matches the product code, lot
     * number, expiry date and invoice id, whatever its scanned value is.
     */
    boolean getScanned(Product p) {
        boolean done = false;
        try {
            PreparedStatement ps = conn.prepareStatement(" select * from list   where code_uni=? and num_lot=? and date_exp=? and id_invoice=" + p.courrant.productCode);
            ps.setString(1, "" + p.code);
            ps.setString(2, "" + p.courrant.id_LotS);
            ps.setString(3, "" + p.courrant.dateExp);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                done = true;
            }
        } catch (SQLException ex) {
            insertError(ex + "", "getScanned");
        }
        return done;
    }

    /**
     * eye works like the ijisho prefix in upDateScan: "" updates invoice by id_invoice, "LIV_"
     * updates LIV_invoice by LIV_id_invoice. Marks the invoice scanned, stamps SERVED with the
     * current time and records nom as the serving employee.
     */
    void upDateScanInv(int id, String eye, String nom) {
        try {
            String createString1 = " update " + eye + "invoice set scanned='1',SERVED=CURRENT TIMESTAMP,EMPLOYE_SERVEUR=?  where " + eye + "id_invoice=" + id;
            System.out.println(createString1);
            PreparedStatement sU = conn.prepareStatement(createString1);
            sU.setString(1, nom);
            sU.execute();
        } catch (SQLException ex) {
            insertError(ex + "", "upDateScan");
        }
    }

    /**
     * Loads the still-unscanned, non-ANNULE lines of one regular invoice, joining list to PRODUCT
     * on code = code_uni. Each Product gets a Lot in courrant built from the invoice id, lot
     * number, expiry date and quantity, and qty set to the line's QUANTITE; on failure the
     * previous allProduct is returned.
     */
    LinkedList<Product> getInvoice(int id) {
        try {

            outResult = s.executeQuery("select PRODUCT.id_product,name_product,PRODUCT.code, price, list.tva,code_bar,observation,list.prix_revient,correspondance,ID_INVOICE,NUM_LOT,QUANTITE,date_exp  from PRODUCT ,list WHERE  id_invoice=" + id + " and PRODUCT.code = code_uni and scanned='0' AND LIST.BON_LIVRAISON!='ANNULE' order by NAME_PRODUCT");
            allProduct = new LinkedList<>();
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
                p.courrant = courrant;
                p.qty = outResult.getInt(12);
                allProduct.add(p);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(e + "", "doworkOther");
        }
        return allProduct;
    }

    /**
     * Same as getInvoice but reads liv_list and LIV_ID_INVOICE, and takes TVA from PRODUCT rather
     * than from the line.
     */
    LinkedList<Product> getInvoiceLiv(int id) {
        try {

            String sql = "select PRODUCT.id_product,name_product,PRODUCT.code, price,  PRODUCT.tva,code_bar,observation,liv_list.prix_revient,correspondance,LIV_ID_INVOICE,NUM_LOT,QUANTITE,date_exp  from PRODUCT ,liv_list  WHERE  LIV_id_invoice=" + id + " and PRODUCT.code = code_uni and scanned='0' AND liv_LIST.BON_LIVRAISON!='ANNULE'  order by NAME_PRODUCT";
            outResult = s.executeQuery(sql);
            System.out.println(sql);
            allProduct = new LinkedList<>();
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
                p.courrant = courrant;
                p.qty = outResult.getInt(12);
                allProduct.add(p);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(e + "", "doworkOther");
        }
        return allProduct;
    }

    /**
     * Returns the highest id_scan recorded for the employee; SQL max over no rows yields NULL,
     * which getInt reads as 0, so 0 means no scan exists or the query failed.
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
            insertError(e + "", "getIn");
        }
        return id;
    }

    /**
     * Inserts one row into APP.SCANNED with the three texts as given.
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
            insertError(e + "", "File doFinisBCU ");
        }

    }

    /**
     * Copies fourteen Lot fields into one APP.LOT row; a failure is logged with the lot's CODE_LOT
     * appended to the message.
     */
    public void insertLot(Lot in) {
        try {
            psInsert = conn.prepareStatement("insert into APP.LOT(ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,"
                    + "PRIX_REVIENT,PA_DEVISE,DEVISE,POIDS_UNITAIRE,CODE_LOT, SCAN_STOCK,DEPOT)  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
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
     * id and table are pasted into the SQL as a column and table name. Returns 0 for an empty
     * table (NULL max read as 0) or on failure.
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
            insertError(e + "", " p fab");
            System.out.println(" . .fab. exception thrown:" + e);
        }
        return fab;
    }

    /**
     * Records one stock count: a SCAN_STOCK header first, then the scanned lots in productListL
     * are processed in runs of the same product, so each product's lots must be adjacent in the
     * list. An empty list makes getFirst throw after the header was already inserted, and that
     * exception is sent to insertError.
     */
    void doFinishScan(Invoice BON_LIVRAISONPrint, String depot, String mode) {
        int qteSortie = 0;
        int qteEntre = 0;
        try {
            // fact is the current maximum ID_SCAN plus one; it becomes the label "SCAN0"+fact
            // (maximum 41 gives "SCAN042") and the movement id passed to izirimo and
            // dofinishMvt_out.
            int fact = getMax("ID_SCAN", "SCAN_STOCK") + 1;
            psInsert = conn.prepareStatement("insert into APP.SCAN_STOCK(DATE,TOTAL,EMPLOYE,MODE_INV,BON_LIVRAISON)  values (?,?,?,?,?)");
            psInsert.setString(1, BON_LIVRAISONPrint.date);
            psInsert.setInt(2, BON_LIVRAISONPrint.tot);
            psInsert.setString(3, BON_LIVRAISONPrint.id_employe);
            psInsert.setString(4, mode);
            psInsert.setString(5, "SCAN0" + fact);
            psInsert.executeUpdate();
            psInsert.close();
            Lot prec = BON_LIVRAISONPrint.productListL.getFirst();
            System.out.println(" *****PRODUCT LIST " + BON_LIVRAISONPrint.productListL.size());
            Lot toInsert = null;
            // currentId starts from PROD.productCode but is later reset from ID_PRODUCT, so both
            // must hold the same id for the grouping to work.
            int currentId = prec.PROD.productCode;
            LinkedList<Lot> listToinsert = new LinkedList<>();
            for (int i = 0; i < BON_LIVRAISONPrint.productListL.size(); i++) {
                System.out.println(" current id " + currentId);
                toInsert = BON_LIVRAISONPrint.productListL.get(i);
                System.out.println(prec + " product  in " + toInsert);
                if (toInsert != null) {
                    System.out.println(" qty live/////// " + toInsert.QTY_LIVE);
                    // qteEntre sums the scanned QTY_LIVE of the current product's run; every lot
                    // is stamped with the scan label before being queued.
                    qteEntre += toInsert.QTY_LIVE;
                    toInsert.BON_LIVRAISON = "SCAN0" + fact;
                    toInsert.SCAN_STOCK = "SCAN0" + fact;
                    listToinsert.add(toInsert);
                    // A different product means the previous run has ended; the lot just queued
                    // belongs to the new run.
                    if (currentId != toInsert.PROD.productCode) {
                        // Takes back the new product's quantity that was just added, so qteEntre
                        // holds only the previous run's total.
                        qteEntre -= toInsert.QTY_LIVE;
                        // Removes all existing live stock of the previous product's CODE_LOT from
                        // the depot and returns how much there was.
                        qteSortie = izirimo(prec.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                        // The regularisation amount is the absolute gap between counted and
                        // existing stock; counted 120 against existing 100 gives 20.
                        int qteReg = Math.abs(qteEntre - qteSortie);
                        int perc = 0;
                        // The percentage is relative to existing stock and uses integer division,
                        // so 20*100/100 is 20 and 7*100/30 is 23; existing stock of 0 leaves it at
                        // 0 instead of dividing by zero.
                        if (qteSortie != 0) {
                            perc = qteReg * 100 / qteSortie;
                        }
                        String icyabaye = " + " + perc + " ENTREE REG ";
                        // The motif reads ENTREE REG when the count is at least the existing stock
                        // and SORTIE REG when it is lower; counted 80 against 100 gives " - 20
                        // SORTIE REG ".
                        if (qteEntre < qteSortie) {
                            icyabaye = " - " + perc + " SORTIE REG ";
                        }
                        // A regularisation movement is written only when the counts differ; it
                        // copies the previous lot with ID_LOTS "NAN", DATE_EXP "101010" and both
                        // quantities set to the gap.
                        if (qteReg != 0) {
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
                        // The last queued element is the new product's first lot, so it is skipped
                        // here and carried over into the new run.
                        for (int j = 0; j < listToinsert.size() - 1; j++) {
                            insertLot(listToinsert.get(j));
                        }
                        // The new run's count restarts from the lot that opened it.
                        qteEntre = toInsert.QTY_LIVE;
                        listToinsert = new LinkedList<>();
                        listToinsert.add(toInsert);
                    }

                }
            }
            // Handles the final run, which no product change closes inside the loop.
            if (toInsert != null && currentId == toInsert.ID_PRODUCT) {
                {
                    qteSortie = izirimo(toInsert.CODE_LOT, depot, fact, BON_LIVRAISONPrint.id_employe);
                    int qteReg = Math.abs(qteEntre - qteSortie);
                    int perc = 0;
                    if (qteSortie != 0) {
                        perc = qteReg * 100 / qteSortie;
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
                    // Unlike the loop, every queued lot is inserted here because nothing belongs
                    // to a following run.
                    for (int j = 0; j < listToinsert.size(); j++) {
                        insertLot(listToinsert.get(j));
                    }
                }

            }
        } catch (Throwable e) {
            insertError(e + "", "File doFinisBCU ");
        }
    }

    /**
     * Fetches the live lots of a code in a depot through getLot and attaches to each the Product
     * found by id; that product is null when it is in SOMMEIL status or missing.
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
     * codeSql is a raw SQL condition appended after AND, such as "id_product=12". Only the first
     * matching row is used, and null is returned when there is none or the query fails.
     */
    Product getProduct(String codeSql) {
        try {
            outResult = s.executeQuery("select * from PRODUCT WHERE STATUS!='SOMMEIL'  and  " + codeSql);
            if (outResult.next()) {
                int ID_PRODUCT = outResult.getInt("ID_PRODUCT");
                String NAME_PRODUCT = outResult.getString("NAME_PRODUCT");
                String CODE = outResult.getString("CODE");
                // PRIX and PRIX_REVIENT are both read from the PRIX_REVIENT column.
                double PRIX = outResult.getDouble("PRIX_REVIENT");
                double TVA = outResult.getDouble("TVA");
                String CODE_BAR = outResult.getString("CODE_BAR");
                String OBSERVATION = outResult.getString("OBSERVATION");

                String CODE_FABRICANT = outResult.getString("CODE_FABRICANT");
                String DESIGNATION_FRSS = outResult.getString("DESIGNATION_FRSS");
                String CODE_FRSS = outResult.getString("CODE_FRSS");

                double CONDITIONNEMENT = outResult.getDouble("CONDITIONNEMENT");
                double POIDS = outResult.getDouble("POIDS");
                // Volume is the product of the three stored dimensions, matching the SQL
                // expression used in doworkOther.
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
            insertError(e + "", "getProduct");
        }
        return null;
    }

    /**
     * Walks the live lots of depot PRINCIPAL ordered by code_lot and groups rows by code. When a
     * group holding both scan lots (label containing "SCA") and BL or V lots ends with equal
     * totals, its BL and V lots are queued; afterwards each queued lot is taken out with updateLot
     * and logged as "SORTIE INVENTAIRE SCANNE" under employee "Doe" with movement id 0. For
     * example, SCAN042 qty 10, BL7 qty 6 and V3 qty 4 give 10 against 10, so BL7 and V3 are taken
     * out.
     */
    public void getLotREG() {
        LinkedList<Lot> listLot = new LinkedList<>();
        LinkedList<Lot> listLot2 = new LinkedList<>();
        try {
            // toInsert here is only a text trace printed to the console, not a lot.
            String toInsert = "";
            boolean scane = false, bl = false;
            String codePrec = "";
            int qteScanne = 0, qteBl = 0;
            int i = 0;
            outResult = s.executeQuery("select * from APP.LOT where lot.QTY_LIVE >0 AND lot.BON_LIVRAISON != 'V1' AND DEPOT= 'PRINCIPAL' ORDER BY code_lot   ");
            System.err.println("select * from APP.LOT where lot.QTY_LIVE >0 AND lot.BON_LIVRAISON != 'V1' AND DEPOT= 'PRINCIPAL' ORDER BY code_lot   ");

            while (outResult.next()) {
                Lot toInsertJ = new Lot(outResult.getInt("ID_PRODUCT"), outResult.getString("CODE_LOT"), outResult.getString("CODE_LOT"), outResult.getString("CODE_LOT"),
                        0.0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"),
                        null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"),
                        outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"),
                        0, outResult.getString("BON_LIVRAISON"),
                        outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null);
                int qtyLive = outResult.getInt("QTY_LIVE");
                String bon_livraison = outResult.getString("BON_LIVRAISON");
                String codeA = outResult.getString("CODE_LOT");
                // A group is judged only when the next code starts and it contained both kinds of
                // lot; either way the counters, flags and group list are reset for the new code.
                if (!codePrec.equals(codeA) && scane && bl) {

                    codePrec = codeA;
                    toInsert += " \nqte scann  " + qteScanne + "  bl  " + qteBl;
                    if (qteScanne == qteBl) {
                        for (int j = 0; j < listLot2.size(); j++) {
                            Lot groupLot = listLot2.get(j);
                            if (groupLot.BON_LIVRAISON.contains("BL") || groupLot.BON_LIVRAISON.contains("V")) {
                                listLot.add(groupLot);
                            }
                        }
                        System.out.println(i + "-------------------------------------" + toInsert);

                    }
                    toInsert = "";
                    qteScanne = 0;
                    qteBl = 0;
                    listLot2 = new LinkedList<>();
                    bl = false;
                    scane = false;
                    i++;
                } else if (!codePrec.equals(codeA)) {
                    codePrec = codeA;
                    toInsert = "";
                    listLot2 = new LinkedList<>();
                    bl = false;
                    scane = false;
                    qteScanne = 0;
                    qteBl = 0;

                }
                // A label can count on both sides if it contains "SCA" and also "BL" or "V", since
                // the two tests are independent.
                if (bon_livraison.contains("SCA")) {
                    scane = true;
                    qteScanne += qtyLive;
                }
                if (bon_livraison.contains("BL") || bon_livraison.contains("V")) {
                    bl = true;
                    qteBl += qtyLive;
                }
                toInsert += (" \n" + codeA + ";" + qtyLive + ";" + bon_livraison);
                listLot2.add(toInsertJ);

            }
            outResult.close();
        } catch (Throwable e) {
            // Errors here are only printed, not written through insertError; lots queued before
            // the failure are still processed below.
            System.out.println(" . .lot . exception thrown:" + e);
        }
        for (int j = 0; j < listLot.size(); j++) {
            Lot fdf = listLot.get(j);
            updateLot(fdf);
            dofinishMvt_out(fdf, "SORTIE INVENTAIRE SCANNE", "Doe", 0, "INV");
        }
    }

    /**
     * Returns the lots of one CODE_LOT in one depot that still hold stock and are not labelled V1,
     * ordered by id_lot then expiry; on failure the rows read so far are returned.
     */
    public LinkedList<Lot> getLot(String code, String depotOrigine) {
        LinkedList<Lot> listLot = new LinkedList<>();
        try {
            PreparedStatement ps = conn.prepareStatement("select * from APP.LOT  where  APP.LOT.CODE_LOT=?"
                    + "  and  bon_livraison !='V1' and qty_live>0 and depot=?  order by id_lot,date_exp    ");
            ps.setString(1, code);
            ps.setString(2, depotOrigine);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                Lot toInsert = new Lot(outResult.getInt("ID_PRODUCT"), null, outResult.getString("CODE_LOT"), null,
                        0.0, outResult.getInt("ID_LOT"), outResult.getString("ID_LOTS"), outResult.getString("DATE_EXP"),
                        null, outResult.getInt("QTY_START"), outResult.getInt("QTY_LIVE"),
                        outResult.getDouble("PRIX_REVIENT"), outResult.getDouble("PA_DEVISE"), outResult.getString("DEVISE"), outResult.getDouble("POIDS_UNITAIRE"),
                        0, outResult.getString("BON_LIVRAISON"),
                        outResult.getString("SCAN_STOCK"), outResult.getString("DEPOT"), null);
                listLot.add(toInsert);
            }

        } catch (Throwable e) {
            insertError(e + "", " getLotOut");
        }
        return listLot;
    }

    /**
     * Takes every live lot of the code out of the depot: each is reduced by its full QTY_LIVE
     * through updateLot and logged as "SORTIE INVENTAIRE" with fact as movement id. Returns the
     * summed QTY_LIVE, i.e. the stock present before the removal.
     */
    int izirimo(String code, String depot, int fact, String emp) {
        int umubare = 0;
        Lot[] izirimo = getLotOut(code, depot);
        for (int i = 0; i < izirimo.length; i++) {
            Lot item = izirimo[i];
            if (item != null) {
                umubare += item.QTY_LIVE;
                updateLot(item);
                dofinishMvt_out(item, "SORTIE INVENTAIRE", emp, fact, "INV");
            }
        }
        return umubare;
    }

    /**
     * Subtracts toUpdate.QTY_LIVE from the APP.LOT rows matching its five key fields, but only
     * when getQuantiteLot reports at least that much; stock of 8 against a request of 10 logs
     * "stock insuffisant" and changes nothing.
     */
    public void updateLot(Lot toUpdate) {
        try {
            String createString1 = " update APP.LOT set QTY_LIVE=QTY_LIVE-" + toUpdate.QTY_LIVE + " where "
                    + "BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=?";
            PreparedStatement sU = conn.prepareStatement(createString1);
            sU.setString(1, toUpdate.BON_LIVRAISON);
            sU.setString(2, toUpdate.DEPOT);
            sU.setString(3, toUpdate.DATE_EXP);
            sU.setString(4, toUpdate.ID_LOTS);
            sU.setString(5, toUpdate.CODE_LOT);
            System.out.println(createString1);
            if (getQuantiteLot(toUpdate) >= toUpdate.QTY_LIVE) {
                sU.execute();
            } else {
                insertError("stock insuffisant" + toUpdate.CODE_LOT, " updateLot");
            }
        } catch (Throwable e) {
            insertError(e + "", " updateLot");
        }

    }

    /**
     * Sums QTY_LIVE over rows matching label, depot, expiry, lot number and code; no match gives a
     * NULL sum read as 0, and a failure also returns 0.
     */
    public int getQuantiteLot(Lot giveQte) {
        int id = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select  sum(qty_live) from APP.LOT "
                    + " where BON_LIVRAISON=? AND  DEPOT=?  and date_exp=? and ID_LOTS=? and CODE_LOT=?");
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
            insertError(e + "", "getQuantite");
        }
        return id;
    }

    /**
     * Loads products with STATUS OK into an array indexed by productCode; the size comes from the
     * highest ID_PRODUCT of the whole table, so a maximum of 50 gives length 51 and ids with no OK
     * product leave null slots.
     */
    Product[] getAllProduct() {
        LinkedList<Product> allProduct = new LinkedList<>();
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
            insertError(e + "", "getAllProduct");
        }
        Product[] control2 = new Product[1 + getMax("ID_PRODUCT", "PRODUCT")];
        for (int g = 0; g < allProduct.size(); g++) {
            control2[allProduct.get(g).productCode] = allProduct.get(g);
        }
        return control2;
    }

    /**
     * Reads DEPOT by column position into an array three slots longer than the row count, leaving
     * the last three null; returns null if the query fails.
     */
    Depot[] getDepot() {
        int g, i = 0;
        Depot depot;
        Depot[] control2 = null;
        String db1 = "";
        LinkedList<Depot> depotList = new LinkedList<>();
        try {
            outResult = s.executeQuery("select * from DEPOT ");
            while (outResult.next()) {
                int ID = outResult.getInt(1);
                String CODE = outResult.getString(2);
                String DES = outResult.getString(3);
                String ADRE = outResult.getString(4);
                String INFO = outResult.getString(5);
                depot = new Depot(ID, CODE, DES, ADRE, INFO);
                depotList.add(depot);
            }
            g = 0;
            control2 = new Depot[depotList.size() + 3];
            for (g = 0; g < depotList.size(); g++) {
                control2[g] = depotList.get(g);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(e + "", " V depot");
            System.out.println(" . .depot. exception thrown:" + e);
        }
        return control2;
    }

    /**
     * Writes one APP.MVT_OUT row where QTY_OUT is the lot's QTY_LIVE, idmvt goes to ID_MVT_SORTIE
     * and ubwoko to UBWOKO.
     */
    void dofinishMvt_out(Lot out, String motif, String emp, int idmvt, String ubwoko) {
        try {
            psInsert = conn.prepareStatement("insert into APP.MVT_OUT(ID_PRODUCT,DESI,ID_LOTS,DATE_EXP,QTY_OUT,BON_LIVRAISON,"
                    + "MOTIF,PRICE,employe,ID_MVT_SORTIE,UBWOKO)  values (?,?,?,?,?,?,?,?,?,?,?)");
            psInsert.setInt(1, out.ID_PRODUCT);
            psInsert.setString(2, out.NAME);
            psInsert.setString(3, out.ID_LOTS);
            psInsert.setString(4, out.DATE_EXP);
            psInsert.setInt(5, out.QTY_LIVE);
            psInsert.setString(6, out.BON_LIVRAISON);
            psInsert.setString(7, motif);
            // The cast drops the fraction of the cost price, so 12.9 is stored as 12.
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
