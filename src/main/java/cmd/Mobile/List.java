/*
 * Holds one invoice line: quantity, unit price, lot and product code.
 */
package cmd.Mobile;

public class List {
  int id_invoice;
  int qty;
  double price;
  double prix_revient;
  String lot;
  String code;
  String name;

  /**
   * This shorter form leaves name null and prix_revient at 0.0, so callers reading those fields
   * must use the seven-argument constructor.
   */
  List(int id_invoice, double price, int qty, String lot, String code) {
    this.lot = lot;
    this.code = code;
    this.qty = qty;
    this.id_invoice = id_invoice;
    this.price = price;

  }
  List(int id_invoice, double price, int qty, String lot, String code,
       String name, double pr) {
    this.lot = lot;
    this.code = code;
    this.qty = qty;
    this.id_invoice = id_invoice;
    this.price = price;
    this.name = name;
    this.prix_revient = pr;

  }
}
