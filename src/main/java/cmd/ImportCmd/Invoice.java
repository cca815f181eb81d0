/*
 * Carries one invoice or delivery note: header fields such as client, employee, date and the
 * running amount total4, plus lists of Lot lines. Each constructor fills a different subset of
 * fields and leaves the rest at defaults. Only the (employee, client, date) constructor creates
 * productList, productListMobile and productListToDelete. So add, addAll, addAllMobile, remove and
 * getLot need an instance built that way, or lists assigned afterwards.
 */
package cmd.ImportCmd;

import java.util.LinkedList;

public class Invoice {

    public String id_employe, date, id_client, heure, devise;
    LinkedList<Lot> productList, productListB, productListDB, productListToDelete;
    public LinkedList<Lot> productListMobile, collisage2;
    public double total4;
    double totalCmd;
    boolean sendEmail = false;
    public int id_invoice, payed, id_BON_LIVRAISON, document, id_bon_cmd, supplier_invoice_number;
    public double tva,transport;
    public Supplyer client;
public int poidstotal = 0;
public double Volumetotal = 0;
public double droit = 0;
    public Cmd dpCmd;
    public String[] footer;

    String ijisho = "";
    public String reference;

    public String bonDeLivraison = "";

    public Invoice(int id_invoice, String id_client, double tot, boolean ndinde) {
        this.id_invoice = id_invoice;
        this.id_client = id_client;
        this.total4 = tot;

    }

    public Invoice(String id_employe, String id_client, String date) {
        this.id_employe = id_employe;
        productList = new LinkedList<Lot>();
        productListMobile = new LinkedList<Lot>();
        productListToDelete = new LinkedList<Lot>();
        this.date = date;
        this.total4 = 0;
        this.id_client = id_client;
    }

    public Invoice(LinkedList<Lot> collisage) {
        this.collisage2 = collisage;
    }

    public Invoice(String id_employe, String date, String id_client, double total) {
        this.date = date;
        this.id_employe = id_employe;
        this.total4 = total;
        this.id_client = id_client;
    }

    /**
     * Unlike the other constructors, the leading id goes into id_BON_LIVRAISON rather than
     * id_invoice.
     */
    public Invoice(int id, String id_employe, String date, String id_client, String heure, double total) {
        this.id_BON_LIVRAISON = id;
        this.heure = heure;
        this.date = date;
        this.id_employe = id_employe;
        this.total4 = total;
        this.id_client = id_client;
    }

    public void fixIdInvoice(int i) {
        this.id_BON_LIVRAISON = i;
    }

    public LinkedList<Lot> getProductList() {
        return this.productList;
    }

    public void add(Lot lotToAdd) {
        this.productList.add(lotToAdd);
    }

    public void addAll(LinkedList<Lot> lotToAdd) {
        this.productList.addAll(lotToAdd);
    }

    public LinkedList<Lot> getProductListMobile() {
        return this.productListMobile;
    }

    public void addAllMobile(LinkedList<Lot> lotToAdd) {
        this.productListMobile.addAll(lotToAdd);
    }

    /**
     * Matches lines by equal ID_PRODUCT plus equal DATE_EXP and ID_LOTS. For each match it
     * subtracts p's PRICE times QTY_START, truncated to an int: price 2.5 and quantity 3 lower
     * total4 by 7, not 7.5.
     */
    public void remove(Lot p) {

        for (int i = 0; i < productList.size(); i++) {
            Lot pi = productList.get(i);
            System.out.println(pi.ID_PRODUCT + "**" + p.ID_PRODUCT);
            if (pi.ID_PRODUCT == p.ID_PRODUCT && pi.DATE_EXP.equals(p.DATE_EXP) && pi.ID_LOTS.equals(p.ID_LOTS)) {

                productList.remove(i);
                this.total4 -= (int) (p.PRICE * p.QTY_START);
            }
        }
    }

    public Lot getLot(int i) {
        return productList.get(i);
    }

    public Invoice cloneInvoice() {
        Invoice inv = new Invoice(id_employe, id_client, date);
        // The clone shares this invoice's product list rather than copying it, so adding or
        // removing lines on either affects both.
        inv.productList = productList;
        inv.ijisho = ijisho;
        return inv;
    }

    @Override
    public String toString(){
    // No separator between id_invoice and id_client: invoice 12, client C5 and total 30.0 give
    // "12C5  30.0".
    return id_invoice +id_client+"  "+total4;
    }
    
    public int total() {
        return -1;
    }

}
