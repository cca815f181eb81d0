/*
 * Plain holder for one invoice line: id, unit price, quantity, lot and code; the longer
 * constructor also sets name and prix_revient, which the shorter leaves null and 0.
 */
package caisse.Hotel;

public class List {

	int id_invoice;
	int qty;
	double price;
	double prix_revient;
	String lot;
	String code;
	String name;
	
	List(int id_invoice, double price, int qty , String lot ,String code){
		this.lot = lot;
		this.code=code;
		this.qty=qty;
		this.id_invoice = id_invoice;
		this.price=price;
	}
	
	List(int id_invoice, double price, int qty , String lot ,String code,String name,double pr){
		this.lot = lot;
		this.code=code;
		this.qty=qty;
		this.id_invoice = id_invoice;
		this.price=price;
		this.name = name;
		this.prix_revient=pr;
	}
	

}
