/*
 * Holds one invoice line: invoice id, quantity, price, lot and code, plus optional name,
 * prix_revient, bl, famille and exp. The three constructors fill progressively more fields. A
 * field that is left unset keeps its default, so bl stays "", name, famille and exp stay null, and
 * prix_revient stays 0.0.
 */
package cmd.ImportCmd;

public class List {
  int id_invoice;

    int qty;
     double price, prix_revient;
    String lot, code, name, bl = "", famille, exp;
    
    List(int id_invoice, double price, int qty, String lot, String code) {
        this.lot = lot;
        this.code = code;  
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
       
    }

    List(int id_invoice, double price, int qty, String lot, String code, String name,double pr, String bl) {
        this.lot = lot;
        this.code = code;  
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.name = name;
        this.prix_revient = pr; 
        this.bl = bl;
       
    }
     /**
      * Takes exp before famille and puts bl last, unlike the eight-argument form, so the String
      * arguments must be passed in exactly this order.
      */
     List(int id_invoice, double price, int qty, String lot, String code, String name,double pr, String exp, String famille, String bl ) {
        this.lot = lot;
        this.code = code;  
        this.qty = qty;
        this.id_invoice = id_invoice;
        this.price = price;
        this.name = name;
        this.prix_revient = pr; 
        this.bl = bl;
        this.famille = famille;
        this.exp = exp;
       
    }
    
}
