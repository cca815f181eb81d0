package cmd.Mobile;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The scanner session: its database, the catalogue by id and the document or count in progress. */
public class Cashier {

    public DbMobile db;
    public Product[] allProduct;
    public Invoice current;
    /** Today as ddMMyyyy, and as the yyMMdd number that lots take as ID_LOT. */
    public String date;
    public int dateDoc;
    String cashierName;

    public Cashier(int id, String server, String dbName) {
        db = new DbMobile(server, dbName);
        db.emp();
        Date now = new Date();
        date = new SimpleDateFormat("ddMMyyyy").format(now);
        dateDoc = Integer.parseInt(new SimpleDateFormat("yyMMdd").format(now));
        Employe e = db.getName(id);
        cashierName = e == null ? "" + id : e.NOM_EMPLOYE;
        allProduct = db.getAllProduct();
    }

    public void basketStart(String client) {
        current = new Invoice(cashierName, date);
    }

    /** Opens the lines of a delivery note still to be scanned. */
    public void openLivraison(int id) {
        basketStart("");
        current.productList = db.getInvoiceLiv(id);
    }

    /** Opens the lines of an invoice still to be scanned. */
    public void openLiv(int id) {
        basketStart("");
        current.productList = db.getInvoice(id);
    }

    /** Saves the counted lots as the stock of the depot. */
    public void basketEnd(String client, String depot) {
        db.doFinishScan(current, depot, "SCANN");
    }
}
