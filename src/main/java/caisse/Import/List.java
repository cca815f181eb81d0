/*
 * A line record shared by invoice, refund, proforma, order and totals code. Each constructor fills
 * a different subset of the same fields and leaves the rest at 0 or null; choix starts as an empty
 * string. Three constructors each have a semicolon serialiser whose field order equals that
 * constructor's parameter order. compareTo orders by orderBy. Inside this package the class name
 * shadows java.util.List.
 */
package caisse.Import;

import ecommerce.EETransactionList;

/**
 * Raw Comparable, so compareTo takes Object and checks the type itself.
 */
public class List implements Comparable {

    EETransactionList lee;
    public int id_invoice, br_requester;
    public double qty, price, prix_revient, original;
    double qty_dde, qty_stock_dde;
    public String lot, code, name, bl, exp, date, emp, famille, niki_code;
    String choix = "";
    int totCash, totCredit, totCashAnnule, totCreditAnnule;
    String scanned, keyInvoice, depot, heure_dde, heure_achat;

    int quantiteRetourne, listIdProduct, idRefund, idProforma, qty_achat, qty_stock_achat;
    double tva;
    public String client, orderBy;

    /**
     * Pairs with toStringList, which writes these fifteen values in this parameter order.
     * lastIdProduct is stored in listIdProduct.
     */
    public List(int id_invoice, String code, String lot, double qty, double price, double prix_revient, String scanned, String exp, String bl, int quantiteRetourne, String keyInvoice, int lastIdProduct, double tva, double original, String depot) {

        this.id_invoice = id_invoice;
        this.qty = qty;
        this.price = price;
        this.prix_revient = prix_revient;
        this.original = original;
        this.lot = lot;
        this.code = code;
        this.bl = bl;
        this.exp = exp;
        this.scanned = scanned;
        this.keyInvoice = keyInvoice;
        this.depot = depot;
        this.quantiteRetourne = quantiteRetourne;
        this.listIdProduct = lastIdProduct;
        this.tva = tva;
    }

    /**
     * Pairs with toStringRefundList, which writes these fifteen values in this parameter order.
     */
    public List(int idRefund, int id_invoice, String code, String lot, double qty, double price, double prix_revient, String keyInvoice, int listIdProduct, double tva, String name, double original, String exp, String bl, String depot) {

        this.id_invoice = id_invoice;
        this.price = price;
        this.prix_revient = prix_revient;
        this.original = original;
        this.lot = lot;
        this.qty = qty;
        this.code = code;
        this.name = name;
        this.bl = bl;
        this.exp = exp;
        this.keyInvoice = keyInvoice;
        this.depot = depot;

        this.listIdProduct = listIdProduct;
        this.idRefund = idRefund;
        this.tva = tva;

    }

    /**
     * Pairs with toStringProformatList. id_invoice is not set here and stays 0.
     */
    public List(int idProforma, String heure_dde, double qty_dde, double qty_stock_dde, String heure_achat, int qty_achat, int qty_stock_achat, String code, String lot, String exp, String keyInvoice, double price, double tva, double original, String depot) {

        this.price = price;
        this.original = original;
        this.lot = lot;
        this.code = code;
        this.exp = exp;
        this.keyInvoice = keyInvoice;
        this.depot = depot;

        this.heure_dde = heure_dde;
        this.heure_achat = heure_achat;
        this.idProforma = idProforma;
        this.qty_dde = qty_dde;
        this.qty_stock_dde = qty_stock_dde;
        this.qty_achat = qty_achat;
        this.qty_stock_achat = qty_stock_achat;

        this.tva = tva;

    }

    /**
     * Totals record with no product data. Cancelled totals are set to 0 explicitly, and only date
     * and emp are filled among the strings.
     */
    List(int totCash, int totCredit, String date, String emp) {
        this.totCash = totCash;
        this.totCredit = totCredit;
        this.totCashAnnule = 0;
        this.totCreditAnnule = 0;
        this.emp = emp;
        this.date = date;

    }

    public List(int id_invoice, double price, double qty, String lot, String code, String nikiCode) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.niki_code = nikiCode;
    }

    public List(int id_invoice, double price, double qty, String lot, String code, String client, String order, String bl, String famille) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.client = client;
        this.orderBy = order;
        this.bl = bl;
        this.famille = famille;
    }

    public List(int id_invoice, double price, double qty, String lot, String code, String client, String order, String bl, String famille, int br_requester) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.client = client;
        this.orderBy = order;
        this.bl = bl;
        this.famille = famille;
        this.br_requester = br_requester;
    }

    /**
     * Differs from the public six-argument constructor by an exp argument between lot and code.
     * The overload is chosen by argument count.
     */
    List(int id_invoice, double price, double qty, String lot, String exp, String code, String nikiCode) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.exp = exp;
        this.niki_code = nikiCode;
    }

    /**
     * Here qty comes right after id_invoice and price only after code, unlike the constructors
     * that take price first. Both are double, so swapped arguments still compile; List(5, 2.0,
     * ...) sets qty to 2.0, not price.
     */
    List(int id_invoice, double qty, String lot, String exp, String code, double price, double original) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.exp = exp;
        this.original = original;
    }

    /**
     * pr is stored in prix_revient.
     */
    List(int id_invoice, double price, double qty, String lot, String code, String name, double pr, String bl) {
        this.lot = lot;
        this.code = code;
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.name = name;
        this.prix_revient = pr;
        this.bl = bl;

    }

    public List(int id_invoice, double price, String date) {

        this.id_invoice = id_invoice;
        this.price = price;
        this.date = date;

    }

    public int getId_invoice() {
        return id_invoice;
    }

    public void setId_invoice(int id_invoice) {
        this.id_invoice = id_invoice;
    }

    public double getQty() {
        return qty;
    }

    public double getPrice() {
        return price;
    }

    public double getPrix_revient() {
        return prix_revient;
    }

    public double getOriginal() {
        return original;
    }

    public String getLot() {
        return lot;
    }

    public String getCode() {
        return code;
    }

    public String getBl() {
        return bl;
    }

    public String getExp() {
        return exp;
    }

    public String getScanned() {
        return scanned;
    }

    public String getKeyInvoice() {
        return keyInvoice;
    }

    public String getDepot() {
        return depot;
    }

    public int getQuantiteRetourne() {
        return quantiteRetourne;
    }

    public int getListIdProduct() {
        return listIdProduct;
    }

    public double getTva() {
        return tva;
    }

    public String getNiki_code() {
        return niki_code;
    }

    /**
     * Starts with a single space; for example, invoice 12, code "X", qty 3.0 and lot "L1" give "
     * 12 X 3.0 L1".
     */
    @Override
    public String toString() {
        return "" + " " + id_invoice + " " + code + " " + qty + " " + lot;
    }

    public String toStringList() {
        return id_invoice + ";" + code + ";" + lot + ";" + qty + ";" + price + ";" + prix_revient + ";" + scanned + ";" + exp + ";" + bl + ";" + quantiteRetourne + ";" + keyInvoice + ";" + listIdProduct + ";" + tva + ";" + original + ";" + depot;
    }

    public String toStringRefundList() {
        return idRefund + ";" + id_invoice + ";" + code + ";" + lot + ";" + qty + ";" + price + ";" + prix_revient + ";" + keyInvoice + ";" + listIdProduct + ";" + tva + ";" + name + ";" + original + ";" + exp + ";" + bl + ";" + depot;
    }

    public String toStringProformatList() {
        return idProforma + ";" + heure_dde + ";" + qty_dde + ";" + qty_stock_dde + ";" + heure_achat + ";" + qty_achat + ";" + qty_stock_achat + ";" + code + ";" + lot + ";" + exp + ";" + keyInvoice + ";" + price + ";" + tva + ";" + original + ";" + depot;
    }

    /**
     * Compares orderBy strings lexicographically. Only the two constructors taking an order
     * argument set orderBy. Any non-List argument yields -1.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof List) {
            List r = (List) o;
            return this.orderBy.compareTo(r.orderBy);
        }
        return -1;
    }
}
