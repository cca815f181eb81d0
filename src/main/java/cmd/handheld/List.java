/*
 * Holds one invoice line: invoice id, quantity, unit price, lot and product code, plus a name and
 * cost price that only the longer constructor sets.
 */
package cmd.handheld;

public class List {

    int id_invoice;
    int qty;
    double price;
    double prix_revient;
    String lot;
    String code;
    String name;

    /**
     * This shorter constructor leaves name null and prix_revient at 0.
     */
    List(int id_invoice, double price, int qty, String lot, String code) {

        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
    }

    List(int id_invoice, double price, int qty, String lot, String code, String name, double pr) {

        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.name = name;
        this.prix_revient = pr;
    }
}
