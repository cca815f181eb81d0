package cmd.Mobile;

import java.util.LinkedList;

/** The document being checked (its lines still to scan) and the lots counted by scanning. */
public class Invoice {

    public String id_employe, date;
    public int tot;
    LinkedList<Product> productList = new LinkedList<>();
    public LinkedList<Lot> productListL = new LinkedList<>();

    public Invoice(String id_employe, String date) {
        this.id_employe = id_employe;
        this.date = date;
    }

    public LinkedList<Product> getProductList() {
        return productList;
    }

    /** A counted lot. */
    public void add(Lot l) {
        productListL.add(l);
    }

    /** A line found by the scanner. */
    public void remove(Product p) {
        productList.remove(p);
    }
}
