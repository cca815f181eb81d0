/*
 * Running totals for one product. addVar adds sales, buys and quantity and counts each merge,
 * while addRed adds only to total3.
 */
package cmd.ForeCast;

class Totaux
{
	String intitule; int id_product;
	double sales,buys,total3;
	int quantite;
	int hits;
	public Totaux(String intitule,int id_product, double total1,double total2,double total3,int quantite)
	{
		this.intitule=intitule;
		this.id_product=id_product;
		this.sales=total1;
		this.buys=total2;
		this.total3=total3;
		this.quantite=quantite;
		this.hits=1;
	}
	void addRed(double total3)
	{
		this.total3+=total3;
	}
	/**
	 * hits starts at 1 from the constructor, so it counts the first row plus each merge.
	 */
	void addVar(double sales,double buys,int quantite)
	{
		this.sales+=sales;
		this.buys+=buys;
		this.quantite+=quantite;
		hits++;
	}
}
